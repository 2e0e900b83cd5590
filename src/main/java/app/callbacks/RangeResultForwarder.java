/*
 * Stores a callback, an int index and a long start and end; on each invoke it passes the value to
 * E_2.a, then passes them with a null to EventCollector.handleRangeResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class RangeResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final int index;
    public final long start;
    public final long end;
    public RangeResultForwarder(EventListener.EventInfo callback, int index, long start, long end) {
        this.callback = callback;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        // Start and end are passed in that order, exactly as given to the constructor.
        EventCollector.handleRangeResult(
                this.callback,
                this.index,
                this.start,
                this.end,
                null);
    }
}
