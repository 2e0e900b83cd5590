/*
 * Callable for Single.defer: on each subscription it builds a fresh OkHttp Request from the API
 * request and wraps it in a RequestSubscriber Single.
 */
package app.api;

import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

class RequestExecutor implements Callable {
    final RequestCall requestCall;

    RequestExecutor(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    public SingleSource call() {
        return RequestCall.createObservableFor(this.requestCall, BaseApiClient.buildRequestFor(this.requestCall.client, this.requestCall.request));
    }
}
