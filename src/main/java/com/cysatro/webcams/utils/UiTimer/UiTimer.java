/*
 * Schedules and cancels runnables after a delay, keyed by the runnable itself.
 */
package com.cysatro.webcams.utils.UiTimer;

public interface UiTimer {
    void cancelTimer(Runnable runnable);

    void startTimer(Runnable runnable, int delay);
}
