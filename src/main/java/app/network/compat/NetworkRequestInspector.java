/*
 * Reads a request's capability and transport id arrays directly through the platform getters,
 * which NetworkRequestUtilsKt calls only on API 31 and later. Each result gets a Kotlin non-null
 * check that throws if the platform returns null.
 */
package app.network.compat;

import android.net.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

final class NetworkRequestInspector {
    public static final NetworkRequestInspector INSTANCE = new NetworkRequestInspector();

    private NetworkRequestInspector() {
    }

    public final int[] getCapabilities(NetworkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        int[] capabilities = request.getCapabilities();
        Intrinsics.checkNotNullExpressionValue(capabilities, "request.capabilities");
        return capabilities;
    }

    public final int[] getTransportTypes(NetworkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        int[] transportTypes = request.getTransportTypes();
        Intrinsics.checkNotNullExpressionValue(transportTypes, "request.transportTypes");
        return transportTypes;
    }
}
