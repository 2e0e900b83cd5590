/*
 * Starts the HTTP call when the Single is subscribed. It creates an OkHttp Call from the client
 * and stores it on the RequestCall for cancellation. It then enqueues the Call asynchronously with
 * a ResponseCallback bound to this emitter.
 */
package app.api;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import okhttp3.Request;

class RequestSubscriber implements SingleOnSubscribe {
    final Request request;
    final RequestCall requestCall;

    RequestSubscriber(RequestCall requestCall, Request httpRequest) {
        this.requestCall = requestCall;
        this.request = httpRequest;
    }

    public void subscribe(SingleEmitter emitter) {
        if (!emitter.isDisposed()) {
            Request httpRequest = this.request;
            if (httpRequest != null) {
                RequestCall.setCall(this.requestCall, BaseApiClient.getHttpClient(this.requestCall.client).newCall(httpRequest));
                RequestCall.getCall(this.requestCall).enqueue(new ResponseCallback(this, emitter));
            }
        }
    }
}
