/*
 * Lists the capability and transport ids a NetworkRequest carries. From API 31 the platform arrays
 * are returned directly. On earlier versions each id in a fixed candidate list is tested with the
 * builder's has-checks, and the matches are collected into an int array.
 */
package app.network.compat;

import android.net.NetworkRequest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkRequestUtilsKt {
    public static final int[] getCapabilityIds(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestInspector.INSTANCE.getCapabilities(networkRequest);
        }
        // Before API 31 the request can only be probed one capability at a time.
        int[] possibleCapabilities = {17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9};
        Collection<Integer> supportedCapabilities = new ArrayList<>();
        for (int capability : possibleCapabilities) {
            if (NetworkRequestBuilder.INSTANCE.supportsCapability(networkRequest, capability)) {
                supportedCapabilities.add(capability);
            }
        }
        return CollectionsKt.toIntArray(supportedCapabilities);
    }

    public static final int[] getTransportIds(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestInspector.INSTANCE.getTransportTypes(networkRequest);
        }
        // Transports are probed the same way, with the same ordering and the same limit to listed
        // ids.
        int[] possibleTransports = {2, 0, 3, 6, 9, 8, 4, 1, 5};
        Collection<Integer> supportedTransports = new ArrayList<>();
        for (int transport : possibleTransports) {
            if (NetworkRequestBuilder.INSTANCE.supportsTransport(networkRequest, transport)) {
                supportedTransports.add(transport);
            }
        }
        return CollectionsKt.toIntArray(supportedTransports);
    }
}
