/*
 * Stores a callback and a SourceModel; on each invoke it passes the value to E_2.a, then passes
 * the stored pair and a null to EventCollector.handleSourceResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

import model.SourceModel;

public final class SourceResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final SourceModel source;
    public SourceResultForwarder(EventListener.EventInfo callback, SourceModel source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleSourceResult(this.callback, this.source, null);
    }
}
