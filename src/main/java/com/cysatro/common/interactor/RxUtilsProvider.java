/*
 * Supplies RxJava schedulers and default error consumers from one injectable source.
 */
package com.cysatro.common.interactor;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import java.util.concurrent.ExecutorService;

public interface RxUtilsProvider {

    Scheduler getIoScheduler();
    Scheduler getComputationScheduler();
    Scheduler getMainThreadScheduler();
    Scheduler getDbThreadScheduler();
    /**
     * Wraps an executor that the caller supplies and keeps control of as a scheduler.
     */
    Scheduler getSchedulerForExecutor(final ExecutorService executorService);
    Consumer<Throwable> getDefaultFailureConsumer();
    Consumer<Throwable> getDefaultFailureConsumer(final Runnable onComplete);
}
