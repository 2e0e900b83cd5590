/*
 * Stores a callback, three ints and a float; on each invoke it passes the value to E_2.a, then
 * passes all stored fields and a trailing null to EventCollector.handleIntFloatResult.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class IntFloatResultForwarder implements ListenerGroup.Action {
    public final EventListener.EventInfo callback;
    public final int first;
    public final int second;
    public final int third;
    public final float scale;
    public IntFloatResultForwarder(EventListener.EventInfo callback,
                                   int first,
                                   int second,
                                   int third,
                                   float scale) {
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.scale = scale;
    }

    @Override
    public final void invoke(Object value) {
        androidx.appcompat.app.E_2.a(value);
        // Arguments are positional, so the ints must keep the constructor's order first, second,
        // third, followed by scale; swapping two ints compiles silently.
        EventCollector.handleIntFloatResult(
                this.callback,
                this.first,
                this.second,
                this.third,
                this.scale,
                null);
    }
}
