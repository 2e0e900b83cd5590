/*
 * Returns the shared Cast context only when Google Play services reports success for the given
 * context. Otherwise, or when getting the shared instance throws any exception, it returns null,
 * so callers must check for null before casting.
 */
package com.cysatro.webcams.utils;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class ChromeCastUtil {
    public static CastContext getCastContext(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            try {
                return CastContext.getSharedInstance(context);
            } catch (Exception e) {
                // GPS version wrong?
                String err = e.toString();
                String ver = "GPS Version: " + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                return null;
            }
        }
        return null;
    }
}
