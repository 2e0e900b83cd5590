/*
 * Holds the state of one API request: the client, the request, the parser and the headers
 * listener. Once the request starts, it also holds the OkHttp Call, which CancelHandler uses to
 * cancel.
 */
package app.api;

import com.cysatro.common.interactor.RxSchedulers;
import io.reactivex.Single;
import okhttp3.Call;
import okhttp3.Request;

class RequestCall implements BaseApiClient.CallFactory {
    private Call call;
    final BaseApiClient client;
    final BaseApiClient.HeadersListener headersListener;
    final BaseApiClient.ResponseParser parser;
    final ApiService.ApiRequest request;

    RequestCall(BaseApiClient client, ApiService.ApiRequest request, BaseApiClient.ResponseParser parser, BaseApiClient.HeadersListener headersListener) {
        this.client = client;
        this.request = request;
        this.parser = parser;
        this.headersListener = headersListener;
    }

    static Call getCall(RequestCall requestCall) {
        return requestCall.call;
    }

    static void setCall(RequestCall requestCall, Call call) {
        requestCall.call = call;
    }

    static Single createObservableFor(RequestCall requestCall, Request httpRequest) {
        return requestCall.createObservable(httpRequest);
    }

    private Single createObservable(Request httpRequest) {
        return Single.create(new RequestSubscriber(this, httpRequest));
    }

    @Override
    public Single create() {
        // Order matters here. defer builds the HTTP request only at subscription. subscribeOn runs
        // that building and enqueueing on the IO scheduler. onErrorReturn turns IO failures into
        // ApiError values before doOnSuccess logs them.
        return Single.defer(new RequestExecutor(this)).onErrorReturn(new ErrorMapper(this)).subscribeOn(RxSchedulers.getIoScheduler()).doOnSuccess(new ErrorLogger(this)).doOnDispose(new CancelHandler(this));
    }
}
