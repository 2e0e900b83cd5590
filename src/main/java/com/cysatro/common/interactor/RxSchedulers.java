package com.cysatro.common.interactor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * These schedulers should only be used if your operation does NOT need to be cancelled and
 * it is NOT correct to cancel it.  For other cases, please use the {@link RxUtilsProvider}
 * to provide the schedulers for the application context.
 */
public class RxSchedulers {

    /**
     * One thread is shared process-wide, so database work runs one task at a time in submission
     * order.
     */
    private static final Scheduler dbScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public static Scheduler getDbThreadScheduler() {
        return dbScheduler;
    }

    /**
     * Backed by RxJava's shared, unbounded IO thread pool.
     */
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
