/*
 * Stand-in for the Google Cast framework (play-services-cast / cast-framework): casting needs a
 * Cast device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one names the receiver's player states and idle reasons that the
 * callers compare against.
 */
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_ERROR = 4;

    private MediaStatus() {
    }
}
