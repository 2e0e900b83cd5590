/*
 * Stateless flush action: passes the value to E_2.a, then passes a null and the flags, cast to
 * EventListener.EventBatch, to EventCollector.handleNullCallback.
 */
package app.callbacks;

import listeners.EventFlags;
import listeners.ListenerGroup;

public final class NullCallbackAdapter implements ListenerGroup.FlushAction {
    @Override
    public final void onFlush(Object value, EventFlags callback) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleNullCallback(null, (EventListener.EventBatch) callback);
    }
}
