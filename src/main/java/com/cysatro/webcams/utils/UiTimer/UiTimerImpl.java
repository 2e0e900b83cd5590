/*
 * Implements UiTimer on an Android Handler, so runnables run on that handler's thread.
 */
package com.cysatro.webcams.utils.UiTimer;

import android.os.Handler;

public class UiTimerImpl implements UiTimer {
    private final Handler handler;

    private UiTimerImpl(Handler handler) {
        this.handler = handler;
    }

    public static UiTimerImpl createUiTimerImpl(Handler handler) {
        return new UiTimerImpl(handler);
    }

    @Override
    public void cancelTimer(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    @Override
    public void startTimer(Runnable runnable, int delay) {
        // Removing earlier posts of the same runnable first leaves exactly one pending run,
        // restarting the countdown instead of stacking calls.
        cancelTimer(runnable);
        this.handler.postDelayed(runnable, delay);
    }
}
