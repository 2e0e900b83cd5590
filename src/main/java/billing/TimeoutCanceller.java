package billing;

import com.google.android.gms.internal.play_billing.Q_2;

import java.util.concurrent.Future;

/**
 * Cancels the future if it is still running when this runs, then invokes the optional
 * timeout action.
 */
public final class TimeoutCanceller implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    public TimeoutCanceller(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutAction = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        // A future that has already finished or been cancelled is left alone, so the timeout
        // action never runs after the task completed in time.
        if (!future.isDone() && !future.isCancelled()) {
            Runnable runnable = this.timeoutAction;
            // Passing true asks for the running task to be interrupted, not just marked cancelled.
            future.cancel(true);
            Q_2.l("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
