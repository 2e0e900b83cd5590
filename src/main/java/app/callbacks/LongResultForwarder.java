/*
 * Stores a callback, a long delay and an int attempt; on each invoke it passes the value to E_2.a,
 * then passes them with a null to EventCollector.handleLongResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class LongResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final long delay;
    public final int attempt;
    public LongResultForwarder(EventListener.EventInfo callback, long delay, int attempt) {
        this.callback = callback;
        this.delay = delay;
        this.attempt = attempt;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleLongResult(
                this.callback,
                this.delay,
                this.attempt,
                null);
    }
}
