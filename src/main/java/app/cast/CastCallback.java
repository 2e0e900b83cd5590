/*
 * Declares the callbacks a cast client receives over Binder: status codes, namespaced messages,
 * results tied to a request id, and removal of a session.
 */
package app.cast;

import android.os.IInterface;

import castdata.RequestResult;

public interface CastCallback extends IInterface {
    void onStatusChanged(int statusCode);

    void onMessageReceived(String namespace, String message);

    void onRequestResult(String requestId, RequestResult resultHolder);

    void onSessionRemoved(String requestId);
}
