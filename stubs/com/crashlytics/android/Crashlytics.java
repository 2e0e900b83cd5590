/*
 * Stand-in for Fabric's com.crashlytics.android.Crashlytics.
 * Fabric Crashlytics is a crash-reporting service that cannot be had here (the service is gone and
 * the library is not served). This keeps only the member the project calls and records the
 * exception locally, to android.util.Log under the tag "Crashlytics"; nothing is ever sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** Records a non-fatal exception. */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
