/*
 * Implements the scheduler and error-consumer source by delegating to the RxSchedulers statics and
 * to RxJava's Schedulers. The class holds no state, so every instance behaves the same.
 */
package com.cysatro.common.interactor;

import com.cysatro.common.logging.ErrorLoggingUtil;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

public class RxUtilsProviderImpl implements RxUtilsProvider {

    @Inject
    RxUtilsProviderImpl() {
    }

    @Override
    public Scheduler getIoScheduler() {
        return RxSchedulers.getIoScheduler();
    }

    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        return RxSchedulers.getMainThreadScheduler();
    }

    /**
     * Returns the one static single-thread scheduler from RxSchedulers, so database work from
     * every instance runs in order on one thread.
     */
    @Override
    public Scheduler getDbThreadScheduler() {
        return RxSchedulers.getDbThreadScheduler();
    }

    /**
     * Each call wraps the executor in a new scheduler; shutting the executor down stays with the
     * caller.
     */
    @Override
    public Scheduler getSchedulerForExecutor(final ExecutorService executorService) {
        return Schedulers.from(executorService);
    }

    @Override
    public Consumer<Throwable> getDefaultFailureConsumer() {
        return getDefaultFailureConsumer(null);
    }

    /**
     * Behaves like FailureConsumer: a null onComplete is skipped, and the callback runs before the
     * throwable is logged.
     */
    @Override
    public Consumer<Throwable> getDefaultFailureConsumer(final Runnable onComplete) {

        return new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable){
                if (onComplete != null) {
                    onComplete.run();
                }
                ErrorLoggingUtil.getErrorLogger().logThrowable(throwable);
            }
        };
    }

}
