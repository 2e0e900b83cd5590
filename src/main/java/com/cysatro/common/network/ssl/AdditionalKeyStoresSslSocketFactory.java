/*
 * Provides an SSLSocketFactory whose server trust accepts a chain when either the platform's
 * default trust store or an extra KeyStore accepts it. The constructor wraps the given key store
 * in AdditionalKeyStoresTrustManager, initializes the passed SSLContext with that single trust
 * manager, and keeps the context's factory. Every createSocket and cipher-suite method delegates
 * to that factory. The trust manager holds an ordered list of X509 trust managers, with the
 * default-store managers first, so index 0 serves client checks and getDefaultTrustManager. The
 * caller's SSLContext is initialized in place.
 */
package com.cysatro.common.network.ssl;

import com.cysatro.common.logging.ErrorLoggingUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Custom version of {@link SSLSocketFactory} that allows providing additional key stores.
 */
public class AdditionalKeyStoresSslSocketFactory extends SSLSocketFactory {
    /**
     * Kept so getDefaultTrustManager can reach the manager's ordered list.
     */
    private final AdditionalKeyStoresTrustManager additionalKeyStoresTrustManager;
    private final SSLSocketFactory defaultSslSocketFactory;

    private AdditionalKeyStoresSslSocketFactory(SSLContext context, KeyStore keyStore) throws Exception {
        additionalKeyStoresTrustManager = new AdditionalKeyStoresTrustManager(keyStore);
        // Null key managers and a null random leave those parts to the installed providers'
        // defaults; only trust is customized.
        context.init(null, new TrustManager[]{additionalKeyStoresTrustManager}, null);
        defaultSslSocketFactory = context.getSocketFactory();
    }

    /**
     * Entry point for this package; it passes on both the unchecked error from trust manager setup
     * and any checked error from context initialization.
     */
    static AdditionalKeyStoresSslSocketFactory createAdditionalKeyStoresSslSocketFactory(SSLContext sslContext, KeyStore keyStore) throws Exception {
        return new AdditionalKeyStoresSslSocketFactory(
                sslContext,
                keyStore
        );
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return defaultSslSocketFactory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException {
        return defaultSslSocketFactory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return defaultSslSocketFactory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return defaultSslSocketFactory.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException {
        // Layers TLS over an existing socket; autoClose decides whether closing the TLS socket
        // also closes the underlying one.
        return defaultSslSocketFactory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return defaultSslSocketFactory.getDefaultCipherSuites();
    }

    X509TrustManager getDefaultTrustManager() {
        // Index 0 comes from the default-store factory whenever that factory yields an X509
        // manager, since that factory is added first.
        return additionalKeyStoresTrustManager.x509TrustManagers.get(0);
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return defaultSslSocketFactory.getSupportedCipherSuites();
    }

    public static class AdditionalKeyStoresTrustManager implements X509TrustManager {
        /**
         * Ordered list consulted by checkServerTrusted; it is never empty once the constructor
         * returns.
         */
        List<X509TrustManager> x509TrustManagers = new ArrayList<>();

        /**
         * The outer class passes exactly one store, so the list normally holds the default manager
         * followed by the extra store's manager.
         */
        AdditionalKeyStoresTrustManager(KeyStore... additionalkeyStores) {
            List<TrustManagerFactory> factories = new ArrayList<>();

            try {
                // The default Trust manager.
                TrustManagerFactory original = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore makes this factory use the platform's system
                // trust store.
                original.init((KeyStore) null);
                factories.add(original);

                for (KeyStore keyStore : additionalkeyStores) {
                    TrustManagerFactory additionalCerts = TrustManagerFactory
                            .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    additionalCerts.init(keyStore);
                    factories.add(additionalCerts);
                }

            } catch (Exception e) {
                // Any setup failure becomes an unchecked exception, which escapes the outer
                // constructor to its caller.
                throw new RuntimeException(e);
            }

            for (TrustManagerFactory tmf : factories) {
                for (TrustManager tm : tmf.getTrustManagers()) {
                    // Non-X509 managers are skipped because every check here works on X509 chains.
                    if (tm instanceof X509TrustManager) {
                        x509TrustManagers.add((X509TrustManager) tm);
                    }
                }
            }

            if (x509TrustManagers.size() == 0) {
                throw new RuntimeException("Couldn't find any X509TrustManagers");
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // We use the default Trust manager for client validation.
            x509TrustManagers.get(0).checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The first manager to accept wins, so a chain trusted by the default store never
            // reaches the extra stores. A rejection by one manager only moves the check on to the
            // next.
            for (X509TrustManager tm : x509TrustManagers) {
                try {
                    tm.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    // Ignore
                }
            }

            // Reached only when every manager rejected the chain. The non-null certificates are
            // logged as one exception message, while the thrown CertificateException carries no
            // message.
            StringBuilder certs = new StringBuilder("Certificate not found: \n");
            for (X509Certificate certInfo : chain) {
                if (certInfo != null)
                    certs.append(certInfo.toString()).append("\n");
            }

            Exception e = new Exception(certs.toString());
            ErrorLoggingUtil.getErrorLogger().logException(e);
            throw new CertificateException();
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Union of all managers' issuers; an issuer present in several stores appears more
            // than once.
            List<X509Certificate> list = new ArrayList<>();

            for (X509TrustManager tm : x509TrustManagers) {
                list.addAll(Arrays.asList(tm.getAcceptedIssuers()));
            }

            return list.toArray(new X509Certificate[list.size()]);
        }
    }
}
