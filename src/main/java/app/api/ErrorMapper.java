/*
 * RequestCall installs this as the onErrorReturn function. Exceptions from the request Single
 * reach it, such as the IOException passed on by ResponseCallback.onFailure.
 */
package app.api;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

class ErrorMapper implements Function {
    final RequestCall requestCall;

    ErrorMapper(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    // Turns IO failures into an unsuccessful result; anything else is rethrown.
    public ApiError mapError(Throwable throwable) throws Exception {
        String message;
        if (throwable instanceof IOException) {
            // The title is the exception's simple class name, a newline, then its toString.
            StringBuilder sb = new StringBuilder();
            sb.append(throwable.getClass().getSimpleName());
            sb.append("\n");
            sb.append(throwable.toString());
            String title = sb.toString();
            if (throwable.getStackTrace() == null) {
                message = "Threw an IO exception";
            } else {
                // The whole stack trace becomes the message as one bracketed, comma-separated
                // string.
                message = Arrays.toString(throwable.getStackTrace());
            }
            ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder().setSuccessful(false).setData(null).setRequest(this.requestCall.request);
            // Only unknown hosts and socket timeouts count as CONNECTION_ERROR; other IO failures,
            // such as a reset connection, become UNKNOWN.
            if ((throwable instanceof UnknownHostException) || (throwable instanceof SocketTimeoutException)) {
                builder.setErrorType(ErrorType.CONNECTION_ERROR);
            } else {
                builder.setErrorType(ErrorType.UNKNOWN);
            }
            // Status code 0 marks that no HTTP response arrived.
            builder.setHttpStatusCode("0").setErrorTitle(title).setErrorMessage(message);
            return builder.build();
        }
        // Wrapping keeps the Single failing, so ErrorLogger never sees these.
        throw new Exception(throwable);
    }

    @Override
    public Object apply(Object throwable) throws Exception {
        return mapError((Throwable) throwable);
    }
}
