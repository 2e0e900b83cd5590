/*
 * Stateless singleton that turns arrays of capability and transport ids into a platform
 * NetworkRequest, wraps such a request in NetworkRequestCompat, and tests a built request for
 * single ids. NetworkRequestUtilsKt uses the test methods to probe requests on older platforms.
 */
package app.network.compat;

import android.net.NetworkRequest;

import androidx.work.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkRequestBuilder {
    public static final NetworkRequestBuilder INSTANCE = new NetworkRequestBuilder();

    private NetworkRequestBuilder() {
    }

    public static final NetworkRequest buildRequest(int[] capabilities, int[] transports) {
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(transports, "transports");
        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
        // Capabilities the builder rejects with IllegalArgumentException are logged under the
        // compat tag and skipped, so a request is still built. For example, with two ids where the
        // second is rejected, the request holds only the first.
        for (int capability : capabilities) {
            try {
                networkRequestBuilder.addCapability(capability);
            } catch (IllegalArgumentException exception) {
                Logger.get().l(NetworkRequestCompat.Companion.getTag(), "Ignoring adding capability '" + capability + "'", exception);
            }
        }
        // Transports have no such guard, so a rejected transport id propagates out of
        // buildRequest.
        for (int transport : transports) {
            networkRequestBuilder.addTransportType(transport);
        }
        NetworkRequest networkRequest = networkRequestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(networkRequest, "networkRequest.build()");
        return networkRequest;
    }

    public final NetworkRequestCompat createCompat(int[] capabilities, int[] transports) {
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(transports, "transports");
        return new NetworkRequestCompat(buildRequest(capabilities, transports));
    }

    public final boolean supportsCapability(NetworkRequest request, int capability) {
        Intrinsics.checkNotNullParameter(request, "request");
        return request.hasCapability(capability);
    }

    public final boolean supportsTransport(NetworkRequest request, int transportId) {
        Intrinsics.checkNotNullParameter(request, "request");
        return request.hasTransport(transportId);
    }
}
