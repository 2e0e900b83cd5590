/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is a session with a Cast receiver. None is ever made here (no
 * device can be found), and one without a connected receiver has no media client.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

    private CastSession() {
    }

    /** Returns null: no receiver is connected, so there is no media client. */
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
