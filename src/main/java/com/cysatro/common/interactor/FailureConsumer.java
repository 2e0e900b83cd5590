/*
 * Builds RxJava error consumers that first run an optional callback and then log the throwable
 * through the shared error logger.
 */
package com.cysatro.common.interactor;

import com.cysatro.common.logging.ErrorLoggingUtil;

import io.reactivex.functions.Consumer;

public class FailureConsumer {

    public static Consumer<Throwable> getDefaultFailureConsumer() {
        return getDefaultFailureConsumer(null);
    }

    /**
     * A null onComplete skips the callback. The callback runs before logging, so if it throws, the
     * throwable is not logged.
     */
    public static Consumer<Throwable> getDefaultFailureConsumer(final Runnable onComplete) {

        return new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                if (onComplete != null) {
                    onComplete.run();
                }
                ErrorLoggingUtil.getErrorLogger().logThrowable(throwable);
            }
        };
    }

}
