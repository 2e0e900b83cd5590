/*
 * Stores a callback and a boolean flag; on each invoke it passes the received value to E_2.a, then
 * passes the stored pair and a null to EventCollector.handleBoolean.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class BooleanForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final boolean enabled;
    public BooleanForwarder(EventListener.EventInfo callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleBoolean(this.callback, this.enabled, null);
    }
}
