package app.api;

import net.HttpRequest;
import app.rx.Emitter;
import app.rx.OnSubscribe;

class RequestSubscriber implements OnSubscribe {
    final HttpRequest request;
    final RequestCall requestCall;

    RequestSubscriber(RequestCall requestCall2, HttpRequest httpRequest) {
        this.requestCall = requestCall2;
        this.request = httpRequest;
    }

    public void subscribe(Emitter emitter) {
        if (!emitter.isDisposed()) {
            HttpRequest httpRequest = this.request;
            if (httpRequest != null) {
                // The call is stored before enqueue so CancelHandler can reach it. Each new
                // subscription overwrites the stored call.
                RequestCall.setCall(this.requestCall, BaseApiClient.getHttpClient(this.requestCall.client).newCall(httpRequest));
                RequestCall.getCall(this.requestCall).enqueue(new ResponseCallback(this, emitter));
            }
        }
    }
}
