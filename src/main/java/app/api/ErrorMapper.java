package app.api;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Converts an IOException into an unsuccessful ApiError result, so the stream yields a value
 * instead of an error.
 */
class ErrorMapper implements Function {
    final RequestCall requestCall;

    ErrorMapper(RequestCall requestCall2) {
        this.requestCall = requestCall2;
    }

    // Turns IO failures into an unsuccessful result; anything else is rethrown.
    public ApiError mapError(Throwable th) throws Exception {
        String str;
        String str2;
        if (th instanceof IOException) {
            StringBuilder sb = new StringBuilder();
            sb.append(th.getClass().getSimpleName());
            sb.append("\n");
            th.getClass();
            sb.append(th.toString());
            String sb2 = sb.toString();
            if (th.getStackTrace() == null) {
                str2 = "Threw an IO exception";
            } else {
                str2 = Arrays.toString(th.getStackTrace());
            }
            ApiError.ApiErrorBuilder request = new ApiError.ApiErrorBuilder().setSuccessful(false).setData((Object) null).setRequest(this.requestCall.request);
            // Only unknown host and socket timeout count as connection errors; all other IO
            // failures are UNKNOWN.
            if ((th instanceof UnknownHostException) || (th instanceof SocketTimeoutException)) {
                request.setErrorType(ErrorType.CONNECTION_ERROR);
            } else {
                request.setErrorType(ErrorType.UNKNOWN);
            }
            // Status "0" marks that no HTTP response was received. The title holds the class name
            // and message, the message holds the stack trace.
            request.setHttpStatusCode("0").setErrorTitle(sb2).setErrorMessage(str2);
            return request.build();
        }
        // Other throwables are wrapped and rethrown, so the stream still ends in error.
        throw new Exception(th);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return mapError((Throwable) obj);
    }
}
