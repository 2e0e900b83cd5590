/*
 * Turns the named certificate streams from an AdditionalCertsProvider into an in-memory KeyStore
 * of trusted-certificate entries, keyed by the same names. It first parses every stream as X.509
 * into a map and closes each stream. Only after that does it create an empty keystore of the
 * platform default type and fill it. Any failure in parsing or keystore setup is logged and null
 * is returned, so callers must check for null.
 */
package com.cysatro.common.network.ssl;

import com.cysatro.common.logging.ErrorLoggingUtil;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the {@link AdditionalCertsKeyStoreProvider} interface. This looks up the {@link
 * AdditionalCertsProvider} implementation and uses it to provide a {@link KeyStore} consisting
 * of the additional certificates.
 */
@Singleton
public class AdditionalCertsKeyStoreProviderImpl implements AdditionalCertsKeyStoreProvider {
    private final AdditionalCertsProvider additionalCertsProvider;

    @Inject
    AdditionalCertsKeyStoreProviderImpl(AdditionalCertsProvider additionalCertsProvider) {
        this.additionalCertsProvider = additionalCertsProvider;
    }

    @Override
    public KeyStore getAdditionalCertsKeyStore() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Map<String, InputStream> additionalCerts = additionalCertsProvider.getAdditionalCerts();
            Map<String, Certificate> certificates = new HashMap<>();
            // All certificates are parsed before the keystore exists, so one bad certificate
            // aborts the whole build instead of leaving a partial store.
            for (String alias : additionalCerts.keySet()) {
                InputStream cert = additionalCerts.get(alias);
                Certificate ca;
                try {
                    ca = certificateFactory.generateCertificate(cert);
                    certificates.put(alias, ca);
                } finally {
                    // The stream is closed in finally so a parse failure still releases it; the
                    // null check guards only the close.
                    if (cert != null) {
                        cert.close();
                    }
                }
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and password initializes an empty keystore, which
            // setCertificateEntry requires.
            keyStore.load(null, null);

            // Add our additional certs to the key store
            for (String alias : certificates.keySet()) {
                Certificate certificate = certificates.get(alias);
                // Aliases come from map keys, so no entry overwrites another here.
                keyStore.setCertificateEntry(alias, certificate);
            }
            return keyStore;
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
            return null;
        }
    }
}
