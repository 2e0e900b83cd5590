/*
 * Stores a callback and a MediaData; on each invoke it passes the value to E_2.a, then passes the
 * stored pair and a null to EventCollector.handleObjectResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

import source.MediaData;

public final class ObjectResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final MediaData listener;
    public ObjectResultForwarder(EventListener.EventInfo callback, MediaData listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleObjectResult(this.callback, this.listener, null);
    }
}
