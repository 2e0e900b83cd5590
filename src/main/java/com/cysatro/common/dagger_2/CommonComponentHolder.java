/*
 * Holds one process-wide CommonComponent in a static field, which each init overload rebuilds from
 * a NetworkModule and an AppContextModule. getCommonComponent returns null until some init
 * overload has run. A later init replaces the earlier component, so anything already injected
 * keeps the old instances.
 */
package com.cysatro.common.dagger_2;

import android.content.Context;

import com.cysatro.common.logging.ErrorLogger;
import com.cysatro.common.network.DefaultHeadersSource;
import com.cysatro.common.network.NetworkModule;
import com.cysatro.common.network.ssl.AdditionalCertsProvider;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CommonComponentHolder {
    private static CommonComponent commonComponent;

    public static CommonComponent getCommonComponent() {
        return commonComponent;
    }

    public static void initCommonComponent(Context context, DefaultHeadersSource headersSource) {
        // Passes a certificate provider that returns an empty map, so no extra certificates are
        // supplied.
        initCommonComponent(context, headersSource, new AdditionalCertsProvider() {
            @Override
            public Map<String, InputStream> getAdditionalCerts() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Uses the context-only module constructor, so errors go to a new CrashlyticsLogger.
     */
    public static void initCommonComponent(Context context, DefaultHeadersSource headersSource, AdditionalCertsProvider certsProvider) {
        commonComponent = DaggerCommonComponent.builder()
                .networkModule(new NetworkModule(headersSource, certsProvider))
                .appContextModule(new AppContextModule(context)).build();
    }

    /**
     * Uses the same empty-certificate setup as the two-argument overload, but with a caller-chosen
     * ErrorLogger.
     */
    public static void initCommonComponent(Context context, DefaultHeadersSource headersSource, ErrorLogger errorLogger) {
        final AdditionalCertsProvider certsProvider =
            new AdditionalCertsProvider() {
                @Override
                public Map<String, InputStream> getAdditionalCerts() {
                    return new HashMap<>();
                }
            };

        commonComponent = DaggerCommonComponent.builder()
            .networkModule(new NetworkModule(headersSource, certsProvider))
            .appContextModule(new AppContextModule(context, errorLogger)).build();
    }
}
