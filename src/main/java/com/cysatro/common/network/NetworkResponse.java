/*
 * Immutable result of one HTTP call, carrying the parsed body, the request that produced it, and
 * error details. It is built through a Builder whose success flag is passed up to BaseResponse.
 * The error getters never return null or empty text: they substitute fixed placeholder strings,
 * and a missing ErrorType reads as UNKNOWN. toString assembles these values into a multi-line log
 * summary.
 */
package com.cysatro.common.network;

import com.cysatro.common.interactor.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkResponse<T> extends BaseResponse {
    private final T data;
    private final HttpClient.HttpRequest request;
    private final ErrorType errorType;
    private final String httpStatusCode;
    private final String errorTitle;
    private final String errorMessage;

    private NetworkResponse(Builder<T> builder) {
        super(builder.success);
        this.data = builder.data;
        this.request = builder.request;
        this.errorType = builder.errorType;
        this.httpStatusCode = builder.httpStatusCode;
        this.errorTitle = builder.errorTitle;
        this.errorMessage = builder.errorMessage;
    }

    /**
     * Builds a failure with ErrorType UNKNOWN and no data, request or status code. The title is
     * empty, so getErrorTitle reports its placeholder, and a null or empty message does the same
     * for getErrorMessage.
     */
    public static <T> NetworkResponse<T> genericFailure(String message) {
        return new NetworkResponse.Builder<T>()
                .success(false)
                .errorType(ErrorType.UNKNOWN)
                .errorTitle("")
                .errorMessage(message)
                .data(null)
                .build();
    }

    private boolean nullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return nullOrEmpty(errorMessage) ? "No Error Message Available" : errorMessage;
    }

    public String getErrorTitle() {
        return nullOrEmpty(errorTitle) ? "No Error Title Available" : errorTitle;
    }

    public ErrorType getErrorType() {
        return errorType == null ? ErrorType.UNKNOWN : errorType;
    }

    public String getHttpStatusCode() {
        return nullOrEmpty(httpStatusCode) ? "No Http Status Code Available" : httpStatusCode;
    }

    public HttpClient.HttpRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        // Falls back to a fixed text when there is no request or its URL is null or empty.
        String url = request != null && !nullOrEmpty(request.getUrl()) ? request.getUrl() : "No url available";
        String information = isSuccessful()
                ? "Successfully hit this Api: " + url + " \n"
                : "Error when hitting this Api: " + url + " \n";
        information += "Error Type: " + getErrorType() + " \n";
        information += "HttpStatusCode: " + getHttpStatusCode() + " \n";
        information += "ErrorTitle: " + getErrorTitle() + " \n";
        information += "ErrorMessage: " + getErrorMessage() + " \n";

        // Only JSONObject, JSONArray and String bodies are printed. Any other type, such as the
        // File from a download, is reported as Java Null, just like a real null.
        String dataString = null;
        if (data != null) {
            if (data instanceof JSONObject) {
                dataString = ((JSONObject) data).toString();
            } else if (data instanceof JSONArray) {
                dataString = ((JSONArray) data).toString();
            } else if (data instanceof String) {
                dataString = (String) data;
            }
        }
        if (dataString == null) {
            information += "Data: Java Null \n";
        } else if (dataString.isEmpty()) {
            information += "Data: Empty \n";
        } else {
            // Caps the printed body at 200 characters: a 500-character JSON string shows its first
            // 200, while a 50-character one is printed whole.
            information += "Data: " + dataString.substring(0, Math.min(200, dataString.length())) + " \n";
        }

        return information;
    }


    /**
     * Every field starts unset: success is false and the rest are null. A response built without
     * success(true) is therefore passed to BaseResponse as a failure.
     */
    public static final class Builder<T> {
        private T data;
        private String errorMessage;
        private String errorTitle;
        private ErrorType errorType;
        private String httpStatusCode;
        private HttpClient.HttpRequest request;
        private boolean success;

        public Builder() {
        }

        /**
         * No field is validated here; the getters' placeholders cover missing error values.
         */
        public NetworkResponse<T> build() {
            return new NetworkResponse<>(this);
        }

        public Builder<T> data(T data) {
            this.data = data;
            return this;
        }

        public Builder<T> errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder<T> errorTitle(String errorTitle) {
            this.errorTitle = errorTitle;
            return this;
        }

        public Builder<T> errorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder<T> httpStatusCode(String httpStatusCode) {
            this.httpStatusCode = httpStatusCode;
            return this;
        }

        public Builder<T> request(HttpClient.HttpRequest request) {
            this.request = request;
            return this;
        }

        public Builder<T> success(boolean success) {
            this.success = success;
            return this;
        }
    }
}
