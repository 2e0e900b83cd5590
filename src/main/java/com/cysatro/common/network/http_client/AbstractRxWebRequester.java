/*
 * Holds one HttpClient for subclasses that issue their requests through it.
 */
package com.cysatro.common.network.http_client;

public abstract class AbstractRxWebRequester {

    protected final HttpClient httpClient;

    protected AbstractRxWebRequester(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
