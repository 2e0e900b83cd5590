/*
 * Flush action bound to an EventCollector and a StateHolder; on each flush it passes the value to
 * E_2.a, then passes both stored objects, a null and the flags to EventCollector.handleCallback.
 */
package app.callbacks;

import core.StateHolder;

import listeners.EventFlags;
import listeners.ListenerGroup;

public final class CallbackAdapter implements ListenerGroup.FlushAction {
    public final EventCollector owner;
    public final StateHolder state;
    public CallbackAdapter(EventCollector owner, StateHolder state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onFlush(Object value, EventFlags callback) {
        androidx.appcompat.app.E_2.a(value);
        // The flags argument is cast to EventListener.EventBatch, so any other EventFlags type
        // throws ClassCastException here.
        EventCollector.handleCallback(
                this.owner,
                this.state,
                null,
                (EventListener.EventBatch) callback);
    }
}
