/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one is the interface the app implements to give its cast options.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
