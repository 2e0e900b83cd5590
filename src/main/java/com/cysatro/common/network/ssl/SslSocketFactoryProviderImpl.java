/*
 * Builds and holds the socket factory that trusts both the system store and the extra
 * certificates. init picks an SSLContext by trying the TLS protocol, then SSL, then the platform
 * default, and logs each failure. It then fetches the extra keystore and hands both the context
 * and the keystore to AdditionalKeyStoresSslSocketFactory. Callers must call init and get true
 * before using the getters, because the factory field stays null until a successful init.
 */
package com.cysatro.common.network.ssl;

import com.cysatro.common.logging.ErrorLoggingUtil;

import java.security.KeyStore;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Implementation of the {@link SslSocketFactoryProvider} interface. This looks up the {@link
 * AdditionalKeyStoresSslSocketFactory} implementation and uses it to provide a {@link SSLSocketFactory}
 * consisting
 * of the additional certificates.
 */
@Singleton
public class SslSocketFactoryProviderImpl implements SslSocketFactoryProvider {
    /**
     * Replaced on each successful init; a failed init leaves the earlier value in place.
     */
    private AdditionalKeyStoresSslSocketFactory additionalKeyStoresSslSocketFactory;
    private final AdditionalCertsKeyStoreProvider additionalCertsKeyStoreProvider;

    @Inject
    SslSocketFactoryProviderImpl(AdditionalCertsKeyStoreProvider additionalCertsKeyStoreProvider) {
        this.additionalCertsKeyStoreProvider = additionalCertsKeyStoreProvider;
    }

    @Override
    public X509TrustManager getDefaultTrustManager() {
        return additionalKeyStoresSslSocketFactory.getDefaultTrustManager();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return additionalKeyStoresSslSocketFactory;
    }

    @Override
    public boolean init() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
        }
        // Each fallback runs only if the earlier lookup left no context, so a failure there is
        // logged but not fatal.
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (Exception e) {
                ErrorLoggingUtil.getErrorLogger().logException(e);
            }
        }
        if (sslContext == null) {
            try {
                // Last fallback; if it also fails there is no context and init reports false.
                sslContext = SSLContext.getDefault();
            } catch (Exception e) {
                ErrorLoggingUtil.getErrorLogger().logException(e);
                return false;
            }
        }

        try {
            KeyStore keyStore = additionalCertsKeyStoreProvider.getAdditionalCertsKeyStore();
            // A null keystore, which the provider returns after logging its own error, is turned
            // into an exception so the shared catch below logs it and returns false.
            if (keyStore == null)
                throw new NullPointerException("Key store is null?");

            additionalKeyStoresSslSocketFactory = AdditionalKeyStoresSslSocketFactory.createAdditionalKeyStoresSslSocketFactory(
                    sslContext,
                    keyStore
            );
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
            return false;
        }
        return true;
    }
}
