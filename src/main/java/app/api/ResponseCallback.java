/*
 * Turns OkHttp's asynchronous callback into one emission on the request's Single. 2xx responses
 * with a body go through the RequestCall's parser, and other responses become HTTP_ERROR values.
 * Network failures are emitted as errors for ErrorMapper. Nothing is emitted once the call is
 * cancelled or the emitter disposed.
 */
package app.api;

import io.reactivex.SingleEmitter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

class ResponseCallback implements Callback {
    final SingleEmitter emitter;
    final RequestSubscriber requestSubscriber;

    ResponseCallback(RequestSubscriber requestSubscriber, SingleEmitter emitter) {
        this.requestSubscriber = requestSubscriber;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!call.isCanceled() && !this.emitter.isDisposed()) {
            ResponseBody body = response.body();
            boolean successful = response.isSuccessful();
            Object data = null;
            // isSuccessful means a 2xx code; a 2xx response without a body falls through to the
            // HTTP_ERROR branch titled Response has no body.
            if (successful && body != null) {
                BaseApiClient.ParseResult result = this.requestSubscriber.requestCall.parser.parse(body);
                // A null value means the parse failed, for example the JSON parser on a 200
                // response with an empty body. That emits a PARSING_OR_TRANSFORMATION_ERROR whose
                // message is the parser's code, here JSON_STRING_EMPTY.
                if (result.getValue() == null) {
                    if (this.emitter.isDisposed()) {
                        return;
                    }
                    ApiError apiError = new ApiError.ApiErrorBuilder().setSuccessful(false).setData(null)
                            .setRequest(this.requestSubscriber.requestCall.request)
                            .setErrorType(ErrorType.PARSING_OR_TRANSFORMATION_ERROR)
                            .setHttpStatusCode("" + response.code()).setErrorTitle("FAILED_TO_TRANSFORM_DATA")
                            .setErrorMessage(result.getError()).build();
                    this.emitter.onSuccess(apiError);
                    return;
                }
                // Headers reach the listener only after a successful parse and only when the map
                // is non-empty. The listener runs on OkHttp's callback thread before subscribers
                // get the result.
                Headers headers = response.headers();
                if (this.requestSubscriber.requestCall.headersListener != null && headers != null) {
                    Map map = BaseApiClient.toHeaderMap(headers);
                    if (!map.isEmpty()) {
                        this.requestSubscriber.requestCall.headersListener.onHeaders(map);
                    }
                }
                // Checked again because the subscriber may have disposed while the body was parsed
                // and the listener ran.
                if (this.emitter.isDisposed()) {
                    return;
                }
                ApiError apiError = new ApiError.ApiErrorBuilder().setSuccessful(true).setData(result.getValue())
                        .setRequest(this.requestSubscriber.requestCall.request).setErrorType(ErrorType.SUCCESS)
                        .setHttpStatusCode("" + response.code()).setErrorTitle("No Error")
                        .setErrorMessage("No Error").build();
                this.emitter.onSuccess(apiError);
                return;
            }
            if (this.emitter.isDisposed()) {
                return;
            }
            ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder().setErrorTitle("Http Error");
            if (body != null) {
                // Error bodies go through the same parser, so data may hold, say, the JSONObject
                // of an error response, or null if it does not parse; parse failures are not
                // reported here.
                BaseApiClient.ParseResult result = this.requestSubscriber.requestCall.parser.parse(body);
                if (result != null) {
                    data = result.getValue();
                }
            } else {
                builder.setErrorTitle("Response has no body");
            }
            ApiError apiError = builder.setSuccessful(false).setData(data)
                    .setRequest(this.requestSubscriber.requestCall.request).setErrorType(ErrorType.HTTP_ERROR)
                    .setHttpStatusCode("" + response.code())
                    .setErrorMessage(response.message()).build();
            this.emitter.onSuccess(apiError);
        }
    }

    public void onFailure(Call call, IOException exception) {
        if (!call.isCanceled() && !this.emitter.isDisposed() && !this.emitter.isDisposed()) {
            this.emitter.onError(exception);
        }
    }
}
