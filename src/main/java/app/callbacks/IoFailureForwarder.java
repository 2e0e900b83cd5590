/*
 * Stores a callback, a LoadInfo, a MediaData, an IOException and a retryable flag; on each invoke
 * it passes the value to E_2.a, then passes those five and a null to
 * EventCollector.handleIoFailure.
 */
package app.callbacks;

import java.io.IOException;

import listeners.ListenerGroup;

import source.LoadInfo;
import source.MediaData;

public final class IoFailureForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final LoadInfo source;
    public final MediaData listener;
    public final IOException error;
    public final boolean retryable;
    public IoFailureForwarder(EventListener.EventInfo callback,
                              LoadInfo source,
                              MediaData listener,
                              IOException error,
                              boolean retryable) {
        this.callback = callback;
        this.source = source;
        this.listener = listener;
        this.error = error;
        this.retryable = retryable;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        // The order is callback, LoadInfo, MediaData, IOException, flag, null; the flag is passed
        // exactly as given to the constructor.
        EventCollector.handleIoFailure(
                this.callback,
                this.source,
                this.listener,
                this.error,
                this.retryable,
                null);
    }
}
