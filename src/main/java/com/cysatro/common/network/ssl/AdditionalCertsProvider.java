package com.cysatro.common.network.ssl;

import java.io.InputStream;
import java.util.Map;

/**
 * Consumers close each returned stream after reading it.
 */
public interface AdditionalCertsProvider {
    /**
     * Returns a map of additional certificates where the key is some name for the certificate (for
     * example, the domain name for a certificate), and the value is an {@link InputStream} to the
     * certificate file.
     *
     * @return a map of certificates
     */
    Map<String, InputStream> getAdditionalCerts();
}
