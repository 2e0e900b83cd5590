/*
 * Holds the outcome of one API call, successful or not, as a value that does not change once
 * built. Callers fill the nested builder with the request, success flag, error type, HTTP status
 * code, title, message and raw data, and build passes the builder to the private constructor,
 * which copies each field once. The getters replace null or empty strings with fixed placeholder
 * text and replace a null error type with UNKNOWN, so those four never return null. Data and
 * request are returned as stored. toString joins all of it into a multi-line summary for logs.
 */
package app.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cysatro.common.interactor.BaseResponse;

public class ApiError extends BaseResponse {

    private final Object data;
    private final ApiService.ApiRequest request;
    private final ErrorType errorType;
    private final String httpStatusCode;
    private final String errorTitle;
    private final String errorMessage;

    /**
     * The success flag goes up to BaseResponse. Every field is final and read from the builder
     * once here, so later setter calls on the same builder do not change this instance.
     */
    private ApiError(final ApiErrorBuilder builder) {
        super(ApiErrorBuilder.isSuccessful(builder));
        this.data = ApiErrorBuilder.getData(builder);
        this.request = ApiErrorBuilder.getRequest(builder);
        this.errorType = ApiErrorBuilder.getErrorType(builder);
        this.httpStatusCode = ApiErrorBuilder.getHttpStatusCode(builder);
        this.errorTitle = ApiErrorBuilder.getErrorTitle(builder);
        this.errorMessage = ApiErrorBuilder.getErrorMessage(builder);
    }

    /**
     * Only null and the zero-length string count as blank. A string of spaces is kept and returned
     * by the getters as it is.
     */
    private boolean isBlank(final String value) {
        return value == null || value.isEmpty();
    }

    public Object getData() {
        return this.data;
    }

    public String getErrorMessage() {
        return this.isBlank(this.errorMessage) ? "No Error Message Available" : this.errorMessage;
    }

    public String getErrorTitle() {
        return this.isBlank(this.errorTitle) ? "No Error Title Available" : this.errorTitle;
    }

    public ErrorType getErrorType() {
        // A missing error type reads as UNKNOWN, so callers can switch on the result without a
        // null check.
        return this.errorType == null ? ErrorType.UNKNOWN : this.errorType;
    }

    public String getHttpStatusCode() {
        return this.isBlank(this.httpStatusCode) ? "No Http Status Code Available" : this.httpStatusCode;
    }

    public ApiService.ApiRequest getRequest() {
        return this.request;
    }

    @Override
    public String toString() {
        // The URL falls back to a placeholder when there is no request or its URL is blank. The
        // success flag from BaseResponse chooses between the "Successfully hit" and "Error when
        // hitting" wording.
        final String url = this.request == null || this.isBlank(this.request.getUrl()) ? "No url available" : this.request.getUrl();
        String s = this.isSuccessful() ? ("Successfully hit this Api: " + url + " \n") :
                ("Error when hitting this Api: " + url + " \n");

        s += "Error Type: " + this.getErrorType() + " \n";
        s += "HttpStatusCode: " + this.getHttpStatusCode() + " \n";
        s += "ErrorTitle: " + this.getErrorTitle() + " \n";
        s += "ErrorMessage: " + this.getErrorMessage() + " \n";

        // Only JSONObject, JSONArray and String data are rendered. Any other type leaves this null
        // and prints as "Data: Java Null", the same as absent data.
        String data = null;
        if (this.data != null) {
            if (this.data instanceof JSONObject) {
                data = this.data.toString();
            } else if (this.data instanceof JSONArray) {
                data = this.data.toString();
            } else if (this.data instanceof String) {
                data = (String) this.data;
            }
        }

        if (data == null) {
            s += "Data: Java Null \n";
        } else if (data.isEmpty()) {
            s += "Data: Empty \n";
        } else {
            // Data is cut to at most 200 characters. A 500-character JSON body shows its first
            // 200, and a 50-character one shows in full.
            s += "Data: " + data.substring(0, Math.min(200, data.length())) + " \n";
        }

        return s;
    }

    /**
     * Every field starts unset: successful is false and the rest are null. An untouched builder
     * therefore yields a failed result whose getters return the placeholders and UNKNOWN.
     */
    public static final class ApiErrorBuilder {
        private ApiService.ApiRequest request;
        private boolean successful;
        private String errorMessage;
        private Object data;
        private String errorTitle;
        private ErrorType errorType;
        private String httpStatusCode;

        /**
         * These static accessors are how the ApiError constructor reads each builder field.
         */
        static Object getData(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.data;
        }

        static String getErrorMessage(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.errorMessage;
        }

        static String getErrorTitle(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.errorTitle;
        }

        static ErrorType getErrorType(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.errorType;
        }

        static String getHttpStatusCode(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.httpStatusCode;
        }

        static ApiService.ApiRequest getRequest(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.request;
        }

        static boolean isSuccessful(final ApiErrorBuilder apiErrorBuilder) {
            return apiErrorBuilder.successful;
        }

        /**
         * Each call creates a new ApiError from the builder's current values, so one builder can
         * produce several results.
         */
        public ApiError build() {
            return new ApiError(this);
        }

        /**
         * Any object is accepted here, but toString shows only JSON and String data.
         */
        public ApiErrorBuilder setData(final Object data) {
            this.data = data;
            return this;
        }

        public ApiErrorBuilder setErrorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public ApiErrorBuilder setErrorTitle(final String errorTitle) {
            this.errorTitle = errorTitle;
            return this;
        }

        public ApiErrorBuilder setErrorType(final ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public ApiErrorBuilder setHttpStatusCode(final String httpStatusCode) {
            this.httpStatusCode = httpStatusCode;
            return this;
        }

        public ApiErrorBuilder setRequest(final ApiService.ApiRequest request) {
            this.request = request;
            return this;
        }

        public ApiErrorBuilder setSuccessful(final boolean successful) {
            this.successful = successful;
            return this;
        }
    }
}
