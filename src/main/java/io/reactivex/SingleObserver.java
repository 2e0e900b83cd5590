/*
 * Receives a single-result source's Disposable handle, then its value or its error.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;

public interface SingleObserver {

    /**
     * onSubscribe receives the Disposable handle; onSuccess takes values and onError errors.
     */
    void onSubscribe(Disposable d);

     void onSuccess(Object value);

    void onError(Throwable e);

}
