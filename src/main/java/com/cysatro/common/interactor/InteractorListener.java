/*
 * Deprecated callback pair that receives either a typed success result or a failure string.
 */
package com.cysatro.common.interactor;

@Deprecated
public interface InteractorListener<T> {

    @Deprecated
    void onSuccess(T response);

    @Deprecated
    void onFailure(String response);
}
