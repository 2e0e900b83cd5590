/*
 * Binds HttpClient to the AbstractHttpClient base and supplies that base with default headers, and
 * a way to replace them, from a DefaultHeadersSource.
 */
package com.cysatro.common.network;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
public class HttpClientImpl extends AbstractHttpClient implements HttpClient {

    private final DefaultHeadersSource defaultHeadersSource;

    /**
     * With no source, both hooks below return null.
     */
    public HttpClientImpl(OkHttpClient okHttpClient) {
        super(okHttpClient);
        defaultHeadersSource = null;
    }

    @Inject
    public HttpClientImpl(OkHttpClient okHttpClient, DefaultHeadersSource defaultHeadersSource) {
        super(okHttpClient);
        this.defaultHeadersSource = defaultHeadersSource;
    }

    @Override
    protected Map<String, String> getDefaultHeaderMap() {
        return defaultHeadersSource != null ? defaultHeadersSource.getDefaultHeaders() : null;
    }

    @Override
    protected AbstractHttpClient.UpdateDefaultHeadersListener getUpdateDefaultHeadersListener() {
        // The anonymous listener forwards header updates straight to the source, so later calls to
        // getDefaultHeaderMap return whatever the source then holds.
        return defaultHeadersSource != null ? new UpdateDefaultHeadersListener() {
            @Override
            public void updateHeaders(Map<String, String> headers) {
                defaultHeadersSource.updateDefaultHeaders(headers);
            }
        } : null;
    }
}
