/*
 * Stores a callback and an int code; on each invoke it passes the value to E_2.a, then passes them
 * with a null to EventCollector.handleIntResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class IntResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final int code;
    public IntResultForwarder(EventListener.EventInfo callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleIntResult(this.callback, this.code, null);
    }
}
