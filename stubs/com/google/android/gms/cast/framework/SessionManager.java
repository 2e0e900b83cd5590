/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one keeps the session listeners it is given and the current
 * session. No Cast device can be found, so a session starts only when a run or test picks a
 * receiver by its own call (startSessionForTest); the app never starts one. Ending it tells the
 * listeners as the framework does.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SessionManager {

    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    // The class is ignored and a null listener skipped; Cast filters callbacks by session class
    // and rejects null.
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener,
            Class<T> sessionClass) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Stand-in only, for a run or test: the user picked a receiver. Ends any current session, then
     * starts one with that receiver and tells the listeners.
     */
    public void startSessionForTest() {
        endCurrentSession(true);
        CastSession session = new CastSession();
        String sessionId = "session-" + ++sessionCount;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    /** Ends the current session, if any; stopCasting also stops the receiver's media. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        currentSession = null;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            // Sent synchronously with error 0 before endCurrentSession returns; Cast ends sessions
            // asynchronously and calls back later.
            listener.onSessionEnded(session, 0);
        }
    }
}
