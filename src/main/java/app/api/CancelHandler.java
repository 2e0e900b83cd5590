/*
 * Cancels the in-flight OkHttp Call when the Single from RequestCall.create is disposed, and does
 * nothing if no Call was started yet.
 */
package app.api;

import io.reactivex.functions.Action;

class CancelHandler implements Action {
    final RequestCall requestCall;

    CancelHandler(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    public void run() {
        if (RequestCall.getCall(this.requestCall) != null) {
            RequestCall.getCall(this.requestCall).cancel();
        }
    }
}
