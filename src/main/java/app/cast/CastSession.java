/*
 * Binder interface for a cast session: sending a namespaced message with metadata and reporting
 * route changes, state bundles, volume changes, errors and disconnects.
 */
package app.cast;

import android.os.Bundle;
import android.os.IInterface;

import castdata.CastMetadata;
import route.RouteInfo;

public interface CastSession extends IInterface {
    void sendMessage(CastMetadata metadata, String namespace, String message, boolean flag);

    void notifyRouteChanged(RouteInfo routeInfo);

    void updateState(Bundle bundle);

    void sendVolumeChange(boolean enabled, int i);

    void notifyError(int i);

    void onDisconnect(int i);
}
