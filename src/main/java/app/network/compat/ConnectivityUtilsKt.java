/*
 * Static helpers in extension-function form that forward to ConnectivityManager and
 * NetworkCapabilities: they fetch a network's capabilities, test one capability id, and unregister
 * a network callback. Each one checks its receiver for null first, and unregisterCallback also
 * checks its callback, throwing before the platform call is made.
 */
package app.network.compat;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectivityUtilsKt {
    public static final NetworkCapabilities getCapabilities(ConnectivityManager connectivityManager, Network network) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        return connectivityManager.getNetworkCapabilities(network);
    }

    public static final boolean hasCapability(NetworkCapabilities networkCapabilities, int capability) {
        Intrinsics.checkNotNullParameter(networkCapabilities, "<this>");
        return networkCapabilities.hasCapability(capability);
    }

    public static final void unregisterCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
