/*
 * Stores a callback and an int status; on each invoke it passes the value to E_2.a, then passes
 * the stored pair and a null to EventCollector.handleCodeResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class CodeResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final int status;
    public CodeResultForwarder(EventListener.EventInfo callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        EventCollector.handleCodeResult(this.callback, this.status, null);
    }
}
