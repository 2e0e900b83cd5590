/*
 * Defines reactive GET and POST calls whose Single emits the response body as text.
 */
package com.cysatro.common.network.http_client;

import io.reactivex.Single;

import org.json.JSONObject;

public interface HttpClient {

    Single<String> get(String url);

    Single<String> post(String url, Params params);

    /**
     * Wraps the optional JSON body for post; HttpClientImpl sends no body when it is null.
     */
    class Params {
        private final JSONObject jsonPostBody;

        public Params(JSONObject jsonPostBody) {
            this.jsonPostBody = jsonPostBody;
        }

        public JSONObject getJsonPostBody() {
            return jsonPostBody;
        }
    }
}
