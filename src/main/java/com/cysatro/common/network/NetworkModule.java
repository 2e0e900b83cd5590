/*
 * Dagger module that exposes two objects passed in at construction, binds interfaces to their
 * implementations, and assembles the OkHttpClient. The OkHttpClient needs a
 * SslSocketFactoryProvider, which is bound here to SslSocketFactoryProviderImpl. HttpClient is
 * bound to HttpClientImpl, which in turn takes that OkHttpClient and the DefaultHeadersSource
 * given to the constructor.
 */
package com.cysatro.common.network;

import android.content.Context;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;
import com.cysatro.common.network.ssl.AdditionalCertsProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;

import app.api.UserAgentInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkModule {
    private final AdditionalCertsProvider additionalCertsProvider;
    private final DefaultHeadersSource defaultHeadersSource;

    /**
     * Neither argument is checked. A null one fails only later, when its factory's checkNotNull
     * throws on request.
     */
    public NetworkModule(DefaultHeadersSource defaultHeadersSource, AdditionalCertsProvider additionalCertsProvider) {
        this.defaultHeadersSource = defaultHeadersSource;
        this.additionalCertsProvider = additionalCertsProvider;
    }

    @Provides
    @Singleton
    AdditionalCertsProvider additionalCertsProvider() {
        return additionalCertsProvider;
    }

    @Provides
    @Singleton
    AdditionalCertsKeyStoreProvider getAdditionalCertsKeyStoreProvider(AdditionalCertsKeyStoreProviderImpl additionalCertsKeyStoreProvider) {
        return additionalCertsKeyStoreProvider;
    }

    @Provides
    @Singleton
    DefaultHeadersSource getDefaultHeadersSource() {
        return defaultHeadersSource;
    }

    @Provides
    @Singleton
    HttpClient getHttpClient(HttpClientImpl httpClient) {
        return httpClient;
    }

    @Provides
    @Singleton
    NetworkUtil getNetworkUtil(Context context) {
        return NetworkUtil.createNetworkUtil(context);
    }

    @Provides
    @Singleton
    OkHttpClient getOkHttpClient(SslSocketFactoryProvider sslSocketFactoryProvider) {
        // Sets a 10-second connect timeout and a 30-second read timeout. Interceptors run in the
        // order they are added, so the user-agent interceptor sees each request before
        // ServerSetting does.
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor(NetworkUtil.getUserAgent(), "Android"))
                .addInterceptor(new ServerSetting());
        // init must run before the two getters. When it returns false, the builder keeps OkHttp's
        // platform default TLS setup.
        if (sslSocketFactoryProvider.init()) {
            builder.sslSocketFactory(sslSocketFactoryProvider.getSslSocketFactory(), sslSocketFactoryProvider.getDefaultTrustManager());
        }
        return builder.build();
    }

    @Provides
    @Singleton
    SslSocketFactoryProvider getSslSocketFactoryProvider(SslSocketFactoryProviderImpl sslSocketFactoryProvider) {
        return sslSocketFactoryProvider;
    }
}
