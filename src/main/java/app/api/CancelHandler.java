package app.api;

import functions.Cancellable;

class CancelHandler implements Cancellable {
    final RequestCall requestCall;

    CancelHandler(RequestCall requestCall2) {
        this.requestCall = requestCall2;
    }

    /**
     * A call exists only after RequestSubscriber has enqueued one; before that there is nothing to
     * cancel.
     */
    public void run() {
        if (RequestCall.getCall(this.requestCall) != null) {
            RequestCall.getCall(this.requestCall).cancel();
        }
    }
}
