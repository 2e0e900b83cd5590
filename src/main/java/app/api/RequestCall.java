package app.api;

import core.Consumers;
import net.Call;
import net.HttpRequest;
import app.rx.AsyncResult;

/**
 * Holds the state of one request. The Call field is filled in only when a subscription enqueues
 * it.
 */
class RequestCall implements BaseApiClient.CallFactory {
    private Call call;
    final BaseApiClient client;
    final BaseApiClient.HeadersListener headersListener;
    final BaseApiClient.ResponseParser parser;
    final ApiService.ApiRequest request;

    RequestCall(BaseApiClient apiClient, ApiService.ApiRequest apiRequest, BaseApiClient.ResponseParser responseParser, BaseApiClient.HeadersListener headersListener2) {
        this.client = apiClient;
        this.request = apiRequest;
        this.parser = responseParser;
        this.headersListener = headersListener2;
    }

    static Call getCall(RequestCall requestCall) {
        return requestCall.call;
    }

    static void setCall(RequestCall requestCall, Call call2) {
        requestCall.call = call2;
    }

    static AsyncResult createObservableFor(RequestCall requestCall, HttpRequest httpRequest) {
        return requestCall.createObservable(httpRequest);
    }

    private AsyncResult createObservable(HttpRequest httpRequest) {
        return AsyncResult.create(new RequestSubscriber(this, httpRequest));
    }

    @Override
    public AsyncResult create() {
        // defer runs RequestExecutor on each subscription, so every subscriber builds and enqueues
        // its own call. Cancellation reaches the stored call through CancelHandler.
        return AsyncResult.defer(new RequestExecutor(this)).onErrorReturn(new ErrorMapper(this)).subscribeOn(Consumers.scheduler()).doOnError(new ErrorLogger(this)).doOnCancel(new CancelHandler(this));
    }
}
