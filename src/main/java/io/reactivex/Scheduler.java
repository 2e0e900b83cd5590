package io.reactivex;

import T5.g_2;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static final long a;

    static {
        // The tolerance is in minutes from a system property; the default of 15 becomes
        // 900,000,000,000 ns.
        long drift = Long.getLong("rx2.scheduler.drift-tolerance", 15L);
        a = TimeUnit.MINUTES.toNanos(drift);
    }

    public abstract Worker a();
    public L5.b_2 b(Runnable run) {
        return c(run, 0L, TimeUnit.NANOSECONDS);
    }
    /**
     * Each call gets its own worker, which the task disposes when its run ends.
     */
    public L5.b_2 c(Runnable run, long delay, TimeUnit unit) {
        final Worker w = a();

        final Runnable decoratedRun = V5.a_2.l(run);

        DisposeTask task = new DisposeTask(decoratedRun, w);

        w.d(task, delay, unit);

        return task;
    }

    public abstract static class Worker implements L5.b_2 {


        public abstract L5.b_2 d(Runnable task, long delay, TimeUnit unit);
        public long a(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    static final class DisposeTask
            implements L5.b_2, Runnable {

        final Runnable o;

        final Worker p;

        Thread q;

        DisposeTask(Runnable runnable, Worker worker) {
            this.o = runnable;
            this.p = worker;
        }

        @Override
        public void run() {
            // Records the running thread so c() can tell a self-dispose from an outside one.
            q = Thread.currentThread();
            try {
                o.run();
            } finally {
                c();
                q = null;
            }
        }

        @Override
        public void c() {
            // A self-dispose on a g_2 worker calls g() instead of c().
            if (q == Thread.currentThread() && p instanceof g_2) {
                ((g_2) p).g();
            } else {
                p.c();
            }
        }

        @Override
        public boolean b() {
            return p.b();
        }
    }


}
