/*
 * Declares the asynchronous request contract and the value types it carries. A caller builds an
 * ApiRequest through RequestBuilder or one of the two shortcuts. The request holds a URL, params,
 * a response template, error types and a cacheable flag, and is then passed to execute, upload
 * (with a file) or executeCached. ApiResponse gathers a JSON object, a JSON array, query
 * parameters and form parts into one holder.
 */
package app.api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Single;

/**
 * Async API for requests; each call yields a Single that emits one ApiError value describing
 * the outcome, successful or not.
 */
public interface ApiService {

    Single execute(ApiRequest request);

    Single upload(ApiRequest request, File file);

    Single executeCached(ApiRequest request);

    /**
     * Fields are final and set only from a builder. The builder's list and map references are
     * stored directly, so changing them after build changes what the request returns.
     */
    class ApiRequest {
        private final ApiResponse response;
        private final Map<String, Object> params;
        private final List<ErrorType> errorCodes;
        private final String url;
        private final boolean cacheable;

        /**
         * Sets only the URL. Params and response stay null, the error list is empty and cacheable
         * is true.
         */
        public static ApiRequest of(String url){
            return new RequestBuilder().setUrl(url).build();
        }

        /**
         * The same as of, except that the error-code list holds exactly HTTP_ERROR.
         */
        public static ApiRequest ofIgnoringHttpErrors(String url){
            List<ErrorType> ignoringError = new ArrayList<>();
            ignoringError.add(ErrorType.HTTP_ERROR);
            return new RequestBuilder().setUrl(url).setErrorCodes(ignoringError).build();
        }

        private ApiRequest(RequestBuilder builder) {
            this.errorCodes = builder.errorCodes;
            this.url = builder.url;
            this.response = builder.response;
            this.params = builder.params;
            this.cacheable = builder.cacheable;
        }

        public List<ErrorType> getErrorCodes() {
            return errorCodes;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public ApiResponse getResponse() {
            return response;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCacheable() {
            return cacheable;
        }

        public static class RequestBuilder {
            private ApiResponse response;
            /**
             * Defaults are an empty, non-null error list and cacheable true.
             */
            private List<ErrorType> errorCodes = new ArrayList<>();
            private String url;
            private Map<String, Object> params;
            private boolean cacheable = true;

            public ApiRequest build() {
                return new ApiRequest(this);
            }

            /**
             * A null or empty list is ignored and the current list is kept. For example,
             * setErrorCodes(null) on a fresh builder leaves the empty list, so getErrorCodes never
             * returns null.
             */
            public RequestBuilder setErrorCodes(List<ErrorType> errorCodes) {
                if (errorCodes != null && !errorCodes.isEmpty()) {
                    this.errorCodes = errorCodes;
                }
                return this;
            }

            /**
             * Null is accepted and stored, so getParams may return null.
             */
            public RequestBuilder setParams(Map<String, Object> params) {
                this.params = params;
                return this;
            }

            public RequestBuilder setResponse(ApiResponse response) {
                this.response = response;
                return this;
            }

            public RequestBuilder setUrl(String url) {
                this.url = url;
                return this;
            }
        }
    }

    /**
     * Any of the four parts may be null: fromJson fills only json, fromQueryParams only
     * queryParams.
     */
    class ApiResponse {
        private final JSONObject json;
        private final JSONArray jsonArray;
        private final Map<String, List<String>> queryParams;
        private final Map formParts;

        /**
         * The constructor is private; instances come from create or the two shortcuts built on it.
         */
        private ApiResponse(final JSONObject json, final JSONArray jsonArray, final Map<String, List<String>> queryParams, final Map formParts) {
            this.json = json;
            this.jsonArray = jsonArray;
            this.queryParams = queryParams;
            this.formParts = formParts;
        }

        public static ApiResponse fromJson(final JSONObject json) {
            return create(json, null, null, null);
        }


        /**
         * Any combination of the four parts is accepted, including all null.
         */
        public static ApiResponse create(final JSONObject json, final JSONArray jsonArray, final Map<String, List<String>> queryParams, final Map formParts) {
            return new ApiResponse(json, jsonArray, queryParams, formParts);
        }

        public static ApiResponse fromQueryParams(final Map queryParams) {
            return create(null, null, queryParams, null);
        }

        public JSONArray getJsonArray() {
            return jsonArray;
        }

        public JSONObject getJson() {
            return json;
        }

        public Map getFormParts() {
            return formParts;
        }

        public Map<String, List<String>> getQueryParams() {
            return queryParams;
        }
    }
}
