/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is a cast session's client for the receiver's media player.
 * It keeps its callbacks and the last media it was asked to load (getMediaInfo); the stand-in
 * receiver reports no player status, so it never calls them.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;

    public RemoteMediaClient() {
    }

    public void registerCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** 0 (unknown): no receiver reports a player state. */
    public int getPlayerState() {
        return 0;
    }

    /** 0 (none): no receiver reports an idle reason. */
    public int getIdleReason() {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    /** The media last loaded, or null once stopped. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Here load and stop only change the stored media and return nothing, whereas in the Cast
     * library both reach the receiver and return a PendingResult.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions loadOptions) {
        this.mediaInfo = mediaInfo;
    }

    public void stop() {
        mediaInfo = null;
    }
}
