/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is the listener callers register for session changes; the
 * SessionManager calls it when a run or test starts or ends a session.
 */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {

    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
