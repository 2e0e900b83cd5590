/*
 * Core scheduling type for a reactive library. A subclass supplies workers. scheduleDirect creates
 * a fresh worker for each call, passes the runnable through the plugin hook, wraps it in a
 * DisposeTask and schedules that on the worker. The task ties the worker's life to one run: it
 * disposes the worker when the run finishes, and disposing the returned handle disposes the worker
 * too.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static final long CLOCK_DRIFT_TOLERANCE_NANOSECONDS;

    static {
        // The tolerance is in minutes from a system property; the default of 15 becomes
        // 900,000,000,000 ns.
        long drift = Long.getLong("rx2.scheduler.drift-tolerance", 15L);
        CLOCK_DRIFT_TOLERANCE_NANOSECONDS = TimeUnit.MINUTES.toNanos(drift);
    }

    public abstract Worker createWorker();
    public Disposable scheduleDirect(Runnable run) {
        // Zero delay; the unit only has to match the zero.
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }
    /**
     * Each call gets its own worker, which the task disposes when its run ends.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        final Worker worker = createWorker();

        // The plugin hook may return a wrapping Runnable, and that is what runs.
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        DisposeTask task = new DisposeTask(decoratedRun, worker);

        worker.schedule(task, delay, unit);

        // Disposing this handle, before or during the run, goes through DisposeTask.dispose to the
        // worker.
        return task;
    }

    public abstract static class Worker implements Disposable {


        public abstract Disposable schedule(Runnable task, long delay, TimeUnit unit);
        public long now(TimeUnit unit) {
            // Wall-clock time converted from milliseconds. A coarser unit truncates, so 1999 ms in
            // SECONDS gives 1.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    static final class DisposeTask
            implements Disposable, Runnable {

        final Runnable decoratedRun;

        final Worker worker;

        Thread runner;

        DisposeTask(Runnable runnable, Worker worker) {
            this.decoratedRun = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Records the running thread so dispose() can tell a self-dispose from an outside one.
            runner = Thread.currentThread();
            try {
                decoratedRun.run();
            } finally {
                // Runs even when the task throws, so the worker is always released. runner is
                // cleared only afterwards, so this dispose still sees the current thread.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // A self-dispose on a NewThreadWorker shuts it down instead of disposing it.
            if (runner == Thread.currentThread() && worker instanceof NewThreadWorker) {
                ((NewThreadWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            // Reports the worker's state, which this task shares.
            return worker.isDisposed();
        }
    }


}
