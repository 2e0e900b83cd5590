/*
 * Stores only a callback; on each invoke it passes the value to E_2.a, then calls
 * EventCollector.handleVoidF with the callback and null.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class VoidForwarderF implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public VoidForwarderF(EventListener.EventInfo callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleVoidF(this.callback, null);
    }
}
