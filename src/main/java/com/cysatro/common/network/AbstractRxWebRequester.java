/*
 * Base for request classes that keep the HttpClient they send their requests through.
 */
package com.cysatro.common.network;

public abstract class AbstractRxWebRequester {

    protected final HttpClient httpClient;

    protected AbstractRxWebRequester(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
