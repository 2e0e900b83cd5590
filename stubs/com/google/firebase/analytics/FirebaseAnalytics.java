/*
 * Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics.
 * Analytics is a reporting service that cannot be had here (no Firebase project, no network
 * service), and its library is not served. This keeps only the members the project calls and
 * records each event locally, to android.util.Log under the tag "FirebaseAnalytics"; nothing is
 * ever sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the named event with its parameters. */
    public void logEvent(String name, Bundle params) {
        // Any name is logged, null included, with no check, unlike Firebase Analytics, which
        // rejects event names that break its naming rules.
        StringBuilder text = new StringBuilder(String.valueOf(name));
        if (params != null) {
            text.append(' ').append('{');
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) text.append(", ");
                text.append(key).append('=').append(params.get(key));
                first = false;
            }
            text.append('}');
        }
        Log.i(TAG, text.toString());
    }
}
