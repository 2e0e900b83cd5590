/*
 * Stores a callback and an Exception; on each invoke it passes the value to E_2.a, then passes
 * them with a null to EventCollector.handleException.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class ExceptionForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final Exception error;
    public ExceptionForwarder(EventListener.EventInfo callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleException(this.callback, this.error, null);
    }
}
