/*
 * Returns a new, empty map on every call, so callers find no extra certificates to add.
 */
package com.cysatro.webcams.application;

import com.cysatro.common.network.ssl.AdditionalCertsProvider;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app ships no extra certificates, so only the platform trust store is used.
 */
public class AdditionalCertsProviderImpl implements AdditionalCertsProvider {
    @Override
    public Map<String, InputStream> getAdditionalCerts() {
        return new HashMap<>();
    }
}
