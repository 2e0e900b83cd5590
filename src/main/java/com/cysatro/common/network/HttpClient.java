/*
 * Describes an asynchronous HTTP client whose calls each return an RxJava Single of a
 * NetworkResponse, along with the immutable request and parameter holders those calls take.
 * Callers build an HttpRequest, either through the two URL shortcuts or through its Builder. They
 * may attach a Params object carrying a JSON object, a JSON array, a query map or a multipart map.
 * The request also carries its URL, extra headers, whether default headers apply, and which
 * ErrorType values should be logged, and an implementation reads all of these through the getters.
 */
package com.cysatro.common.network;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpClient {

    void cancelAllRequest();

    /**
     * The read methods differ only in the body type the Single yields: a String, a File written to
     * targetFile, a JSONObject or a JSONArray.
     */
    Single<NetworkResponse<String>> get(HttpRequest request);

    Single<NetworkResponse<File>> getFile(HttpRequest request, File targetFile);

    Single<NetworkResponse<JSONObject>> getJson(HttpRequest request);

    Single<NetworkResponse<JSONArray>> getJsonArray(HttpRequest request);

    Single<NetworkResponse<String>> post(HttpRequest request);

    Single<NetworkResponse<JSONObject>> postJsonResponse(HttpRequest request);

    /**
     * Takes the listener type nested in AbstractHttpClient, so callers of this interface also
     * depend on that class.
     */
    void setUploadListener(AbstractHttpClient.UploadListener uploadListener);


    /**
     * Immutable once built: the private constructor copies every field from the Builder, so build
     * and the two static shortcuts are the only ways to create one.
     */
    class HttpRequest {
        private final List<ErrorType> errorsToLog;
        private final String url;
        private final Params params;
        private final Map<String, String> headersMap;
        private final boolean useDefaultHeaders;

        private HttpRequest(Builder builder) {
            errorsToLog = builder.errorsToLog;
            url = builder.url;
            params = builder.params;
            headersMap = builder.headersMap;
            useDefaultHeaders = builder.useDefaultHeaders;
        }

        /**
         * Builder defaults apply: no params, no extra headers, default headers on, and an empty
         * error list.
         */
        public static HttpRequest fromUrl(String url) {
            return new Builder().url(url).build();
        }

        /**
         * Like fromUrl, except the error list holds HTTP_ERROR alone.
         */
        public static HttpRequest fromUrlLogHttpErrors(String url) {
            List<ErrorType> errorsToLog = new ArrayList<>();
            errorsToLog.add(ErrorType.HTTP_ERROR);
            return new Builder()
                    .url(url)
                    .errorsToLog(errorsToLog)
                    .build();
        }

        public List<ErrorType> getErrorsToLog() {
            return errorsToLog;
        }

        public Map<String, String> getHeadersMap() {
            return headersMap;
        }

        public Params getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public boolean isUseDefaultHeaders() {
            return useDefaultHeaders;
        }

        /**
         * Starts with an empty error list, default headers on, and null URL, params and header
         * map; build does not check that a URL was set.
         */
        public static class Builder {
            private List<ErrorType> errorsToLog;
            private String url;
            private Params params;
            private Map<String, String> headersMap;
            private boolean useDefaultHeaders;

            public Builder() {
                errorsToLog = new ArrayList<>();
                useDefaultHeaders = true;
            }

            public HttpRequest build() {
                return new HttpRequest(this);
            }

            /**
             * A null or empty list is ignored, so the empty list made in the constructor stays;
             * for example, passing Collections.emptyList() leaves getErrorsToLog returning that
             * original ArrayList. A non-empty list is stored by reference, not copied.
             */
            public Builder errorsToLog(List<ErrorType> errorsToLog) {
                if (errorsToLog != null && !errorsToLog.isEmpty()) {
                    this.errorsToLog = errorsToLog;
                }
                return this;
            }

            public Builder headersMap(Map<String, String> headersMap) {
                this.headersMap = headersMap;
                return this;
            }

            public Builder params(Params params) {
                this.params = params;
                return this;
            }

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            public Builder useDefaultHeaders(boolean useDefaultHeaders) {
                this.useDefaultHeaders = useDefaultHeaders;
                return this;
            }
        }
    }


    /**
     * createParams can set any mix of the four body forms, while each other factory fills exactly
     * one and leaves the other three null; nothing here checks which combination an implementation
     * accepts.
     */
    class Params {

        private final JSONObject jsonPostBody;
        private final JSONArray jsonArray;
        private final Map<String, String> queryParams;
        private final Map<String, Object> multipartFormData;

        private Params(JSONObject jsonPostBody, JSONArray jsonArray, Map<String, String> queryParams, Map<String, Object> multipartFormData) {
            this.jsonPostBody = jsonPostBody;
            this.jsonArray = jsonArray;
            this.queryParams = queryParams;
            this.multipartFormData = multipartFormData;
        }

        public static Params createJsonArrayParams(JSONArray jsonArrayPostBody) {
            return createParams(null, jsonArrayPostBody, null, null);
        }

        public static Params createJsonParams(JSONObject jsonPostBody) {
            return createParams(jsonPostBody, null, null, null);
        }

        public static Params createMultiPartFormParams(Map<String, Object> multiformData) {
            return createParams(null, null, null, multiformData);
        }

        public static Params createParams(JSONObject postBody, JSONArray jsonArrayPostBody, Map<String, String> queryParams, Map<String, Object> multipartFormData) {
            return new Params(postBody, jsonArrayPostBody, queryParams, multipartFormData);
        }

        public static Params createQueryParams(Map<String, String> queryParams) {
            return createParams(null, null, queryParams, null);
        }

        public JSONArray getJsonArrayPostBody() {
            return jsonArray;
        }

        public JSONObject getJsonPostBody() {
            return jsonPostBody;
        }

        public Map<String, Object> getMultipartFormData() {
            return multipartFormData;
        }

        public Map<String, String> getQueryParams() {
            return queryParams;
        }
    }
}
