package com.cysatro.common.network.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Call init first; the getters reflect the last successful init.
 */
public interface SslSocketFactoryProvider {
    X509TrustManager getDefaultTrustManager();

    SSLSocketFactory getSslSocketFactory();

    /**
     * Initializes the SSL socket factory.
     *
     * @return true if the SSL socket factory was successfully initialized, false if there was
     * an exception.
     */
    boolean init();
}
