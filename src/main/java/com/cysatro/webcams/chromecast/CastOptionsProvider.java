package com.cysatro.webcams.chromecast;

import cast.CastOptions;
import cast.OptionsProvider;
import cast.SessionProvider;

import android.content.Context;

import app.resources.StringResources;

import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

/**
 *
 * Provides cast options for chromecast functionality
 */

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {

        // The cast notification refers to the LiveCamera activity by its class name.
        final NotificationOptions notificationOptions =
                new NotificationOptions.Builder().b(LiveCamera.class.getName()).a();

        final CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .c(notificationOptions).a();

        return new CastOptions.Builder()
                .c(context.getString(StringResources.castAppId)).b(mediaOptions).a();

    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
