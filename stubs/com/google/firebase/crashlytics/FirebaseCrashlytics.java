/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics.
 * Crashlytics is a crash-reporting service that cannot be had here (no Firebase project, no
 * network service), and its library is not served. This keeps only the members the project calls
 * and records what it is given locally, to android.util.Log under the tag "Crashlytics"; nothing
 * is ever sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Records a breadcrumb message. */
    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Records a non-fatal exception. */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
