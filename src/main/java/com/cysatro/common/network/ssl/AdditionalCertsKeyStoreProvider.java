/*
 * Supplies a KeyStore of extra certificates for TLS trust checks.
 */
package com.cysatro.common.network.ssl;

import java.security.KeyStore;

public interface AdditionalCertsKeyStoreProvider {
    KeyStore getAdditionalCertsKeyStore();
}
