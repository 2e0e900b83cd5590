/*
 * Stores a callback, a TrackGroups and a SelectionSet; on each invoke it passes the value to
 * E_2.a, then passes the three stored objects and a trailing null to
 * EventCollector.handleDualResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

import selection.SelectionSet;

import source.TrackGroups;

public final class DualResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final TrackGroups source;
    public final SelectionSet target;
    public DualResultForwarder(EventListener.EventInfo callback,
                               TrackGroups source,
                               SelectionSet target) {
        this.callback = callback;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        // The received value itself is not forwarded; the handler only sees the fields captured at
        // construction.
        EventCollector.handleDualResult(
                this.callback,
                this.source,
                this.target,
                null);
    }
}
