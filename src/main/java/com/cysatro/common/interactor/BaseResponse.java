package com.cysatro.common.interactor;

/**
 * General base class for responses with Boolean to determine the result attribute.
 */
public class BaseResponse {

    /**
     * Set once at construction. Subclasses read it directly.
     */
    protected final boolean successful;

    public BaseResponse(final boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

}
