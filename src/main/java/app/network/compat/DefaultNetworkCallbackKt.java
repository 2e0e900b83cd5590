/*
 * Registers a callback for the system default network through ConnectivityManager, after Kotlin
 * null checks on both the manager and the callback that throw before the platform is called.
 */
package app.network.compat;

import android.net.ConnectivityManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class DefaultNetworkCallbackKt {
    public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
