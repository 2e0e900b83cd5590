/*
 * Reports unsuccessful ApiError results to the ErrorLoggingUtil logger, each as a new Exception
 * whose message is the error's toString. RequestCall attaches it with doOnSuccess after
 * onErrorReturn. It therefore also sees IO failures that ErrorMapper turned into values, but never
 * exceptions that stay errors.
 */
package app.api;

import com.cysatro.common.logging.ErrorLoggingUtil;
import io.reactivex.functions.Consumer;

class ErrorLogger implements Consumer {
    final RequestCall requestCall;

    ErrorLogger(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    /**
     * Consumer entry point; each emitted value is an ApiError.
     */
    @Override
    public void accept(Object result) {
        logError((ApiError) result);
    }

    public void logError(ApiError apiError) {
        // Successful results are skipped. So is every request whose getErrorCodes is null: nothing
        // at all is logged for it, not even parsing or UNKNOWN errors.
        if (apiError.isSuccessful() || this.requestCall.request.getErrorCodes() == null) {
            return;
        }
        // Listed types are always reported, while unlisted ones are reported only for parsing
        // failures and UNKNOWN; each error is reported once.
        if (this.requestCall.request.getErrorCodes().contains(apiError.getErrorType())) {
            if (apiError.getErrorType() == ErrorType.CONNECTION_ERROR) {
                ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
            } else if (apiError.getErrorType() == ErrorType.HTTP_ERROR) {
                ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
            } else if (apiError.getErrorType() == ErrorType.PARSING_OR_TRANSFORMATION_ERROR) {
                ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
            } else {
                ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
            }
        } else if (apiError.getErrorType() == ErrorType.PARSING_OR_TRANSFORMATION_ERROR) {
            ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
        } else if (apiError.getErrorType() == ErrorType.UNKNOWN) {
            ErrorLoggingUtil.getErrorLogger().logException(new Exception(apiError.toString()));
        }
    }
}
