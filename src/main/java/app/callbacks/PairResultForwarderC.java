/*
 * Stores a callback, a LoadInfo and a MediaData; on each invoke it passes the value to E_2.a, then
 * passes them with a trailing null to EventCollector.handlePairResultC.
 */
package app.callbacks;

import listeners.ListenerGroup;

import source.LoadInfo;
import source.MediaData;

public final class PairResultForwarderC implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final LoadInfo source;
    public final MediaData listener;
    public PairResultForwarderC(EventListener.EventInfo callback,
                                LoadInfo source,
                                MediaData listener) {
        this.callback = callback;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        // Same fields and argument order as PairResultForwarder and the B variant; only the
        // EventCollector method called differs.
        EventCollector.handlePairResultC(
                this.callback,
                this.source,
                this.listener,
                null);
    }
}
