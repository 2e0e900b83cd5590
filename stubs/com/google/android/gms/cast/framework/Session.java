/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is the base type of a session with a receiver device; one
 * is made only when a run or test starts it through the SessionManager.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {

    Session() {
    }
}
