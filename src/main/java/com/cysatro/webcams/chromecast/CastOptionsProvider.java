/*
 * Supplies the Cast framework's configuration. The receiver application id is read from a string
 * resource. Media notifications point back to the live camera activity.
 */
package com.cysatro.webcams.chromecast;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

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

        // The target activity is given as a class name string, so moving or renaming LiveCamera
        // changes where the notification leads.
        final NotificationOptions notificationOptions =
                new NotificationOptions.Builder().setTargetActivityClassName(LiveCamera.class.getName()).build();

        final CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions).build();

        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(StringResources.castAppId)).setCastMediaOptions(mediaOptions).build();

    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers beyond the default are supplied here.
        return null;
    }
}
