/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is a session with a Cast receiver, made only when a run or
 * test starts one through the SessionManager; its media client keeps what it is asked to load.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

    /**
     * Always present, whereas Cast gives null until the session connects.
     */
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
