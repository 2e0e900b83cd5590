/*
 * Push side of a single-result source: one value or one error, plus a disposed check.
 */
package io.reactivex;

public interface SingleEmitter {

    /**
     * Callback interface: onSuccess takes a value, onError an error, isDisposed answers a query.
     */
    void onSuccess(Object value);

    void onError(Throwable e);


    boolean isDisposed();
}
