/*
 * Starts a thread from its constructor that waits up to timeoutMillis on a one-count latch. If the
 * latch is not counted down in time, or the wait is interrupted, it calls c() on the held a_2 and
 * sets fired. Callers stop the timeout by counting down doneLatch.
 */
package ads.beacon;

import D3.a_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class TimeoutWatchdog extends Thread {
    private final long                                  timeoutMillis;
    private final WeakReference<a_2> container;
    final                 CountDownLatch               doneLatch;
    boolean fired;

    public TimeoutWatchdog(a_2 client, long timeoutMillis) {
        // Held weakly, so once the client is collected a timeout does nothing and fired stays
        // false.
        this.container = new WeakReference<a_2>(client);
        this.timeoutMillis = timeoutMillis;
        this.doneLatch = new CountDownLatch(1);
        this.fired = false;
        // The countdown begins during construction.
        start();
    }

    private final void onTimeout() {
        a_2 controller = this.container.get();
        if (controller != null) {
            controller.c();
            this.fired = true;
        }
    }

    @Override
    public final void run() {
        // Times out unless the latch is released before the deadline.
        try {
            if (!this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                onTimeout();
            }
        } catch (InterruptedException e) {
            // An interrupt is treated the same as a timeout.
            onTimeout();
        }
    }
}
