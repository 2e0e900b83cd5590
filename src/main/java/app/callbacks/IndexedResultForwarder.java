/*
 * Stores a callback, an IndexedSource and an int index; on each invoke it passes the value to
 * E_2.a, then passes the three stored fields and a null to EventCollector.handleIndexedResult.
 */
package app.callbacks;

import core.IndexedSource;

import listeners.ListenerGroup;

public final class IndexedResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final IndexedSource source;
    public final int index;
    public IndexedResultForwarder(EventListener.EventInfo callback, IndexedSource source, int index) {
        this.callback = callback;
        this.source = source;
        this.index = index;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleIndexedResult(
                this.callback,
                this.source,
                this.index,
                null);
    }
}
