/*
 * Anything a SingleObserver can subscribe to for one value or one error.
 */
package io.reactivex;

public interface SingleSource {

    /**
     * Takes a SingleObserver to deliver values and errors to.
     */
    void subscribe(SingleObserver observer);
}
