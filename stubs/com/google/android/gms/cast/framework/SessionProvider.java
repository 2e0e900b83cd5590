/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is the type of an extra session provider an OptionsProvider may
 * list; the app lists none.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
