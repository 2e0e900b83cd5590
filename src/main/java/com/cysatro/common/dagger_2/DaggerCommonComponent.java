/*
 * Wires the shared services of the common layer: a Builder collects a NetworkModule and an
 * AppContextModule, and construction turns them into a graph of providers, each wrapped by
 * DoubleCheck so a dependency is created at most once per component and then reused. The network
 * chain runs from additional certificates to a key store provider, then an SSL socket factory
 * provider, an OkHttpClient, and finally an HttpClient that also takes a default headers source.
 * The accessor methods only call get() on the matching provider, so nothing is built until first
 * requested.
 */
package com.cysatro.common.dagger_2;

import android.content.Context;

import com.cysatro.common.baseutils.time_provider.TimeProvider;
import com.cysatro.common.interactor.RxUtilsProvider;
import com.cysatro.common.interactor.RxUtilsProviderImpl_Factory;
import com.cysatro.common.logging.ErrorLogger;
import com.cysatro.common.network.DefaultHeadersSource;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.HttpClientImpl;
import com.cysatro.common.network.HttpClientImpl_Factory;
import com.cysatro.common.network.NetworkModule;
import com.cysatro.common.network.NetworkModule_AdditionalCertsProviderFactory;
import com.cysatro.common.network.NetworkModule_GetAdditionalCertsKeyStoreProviderFactory;
import com.cysatro.common.network.NetworkModule_GetDefaultHeadersSourceFactory;
import com.cysatro.common.network.NetworkModule_GetHttpClientFactory;
import com.cysatro.common.network.NetworkModule_GetNetworkUtilFactory;
import com.cysatro.common.network.NetworkModule_GetOkHttpClientFactory;
import com.cysatro.common.network.NetworkModule_GetSslSocketFactoryProviderFactory;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl_Factory;
import com.cysatro.common.network.ssl.AdditionalCertsProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerCommonComponent implements CommonComponent {
  /**
   * Every provider field is assigned once, in initialize, and read afterwards only by the
   * accessors.
   */
  private Provider<ErrorLogger> getErrorLoggerProvider;

  private Provider<TimeProvider> timeProvider;

  private Provider<RxUtilsProvider> getRxUtilsProvider;

  private Provider<Context> getContextProvider;

  private Provider<NetworkUtil> getNetworkUtilProvider;

  private Provider<AdditionalCertsProvider> additionalCertsProvider;

  private Provider<AdditionalCertsKeyStoreProviderImpl> additionalCertsKeyStoreProviderImplProvider;

  private Provider<AdditionalCertsKeyStoreProvider> getAdditionalCertsKeyStoreProvider;

  private Provider<SslSocketFactoryProviderImpl> sslSocketFactoryProviderImplProvider;

  private Provider<SslSocketFactoryProvider> getSslSocketFactoryProvider;

  private Provider<OkHttpClient> getOkHttpClientProvider;

  private Provider<DefaultHeadersSource> getDefaultHeadersSourceProvider;

  private Provider<HttpClientImpl> httpClientImplProvider;

  private Provider<HttpClient> getHttpClientProvider;

  /**
   * Reached only through Builder.build, which has already rejected a missing module, so initialize
   * can pass both modules to the factories without checks.
   */
  private DaggerCommonComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider reference it is given at create time, so
   * every provider must be assigned before the line that passes it on; moving a line above its
   * dependency would hand a null provider to the factory.
   */
  private void initialize(final Builder builder) {

    // The time provider factory takes no module instance, so it does not depend on what the
    // Builder received.
    this.timeProvider =
        DoubleCheck.provider(AppContextModule_TimeProviderFactory.create());

    this.additionalCertsProvider =
        DoubleCheck.provider(
            NetworkModule_AdditionalCertsProviderFactory.create(builder.networkModule));

    this.additionalCertsKeyStoreProviderImplProvider =
        DoubleCheck.provider(
            AdditionalCertsKeyStoreProviderImpl_Factory.create(additionalCertsProvider));

    // The module method receives the memoized implementation provider, so the key store
    // implementation and the interface-typed binding share one instance.
    this.getAdditionalCertsKeyStoreProvider =
        DoubleCheck.provider(
            NetworkModule_GetAdditionalCertsKeyStoreProviderFactory.create(
                builder.networkModule, additionalCertsKeyStoreProviderImplProvider));

    this.sslSocketFactoryProviderImplProvider =
        DoubleCheck.provider(
            SslSocketFactoryProviderImpl_Factory.create(getAdditionalCertsKeyStoreProvider));

    this.getSslSocketFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_GetSslSocketFactoryProviderFactory.create(
                builder.networkModule, sslSocketFactoryProviderImplProvider));

    // The single OkHttpClient built here is both returned by getOkHttpClient and injected into
    // HttpClientImpl, so both paths use the same client and SSL setup.
    this.getOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_GetOkHttpClientFactory.create(
                builder.networkModule, getSslSocketFactoryProvider));

    this.getContextProvider =
        DoubleCheck.provider(AppContextModule_GetContextFactory.create(builder.appContextModule));

    // Network utilities need the application context, which is why the context provider is
    // assigned just above.
    this.getNetworkUtilProvider =
        DoubleCheck.provider(
            NetworkModule_GetNetworkUtilFactory.create(builder.networkModule, getContextProvider));

    this.getDefaultHeadersSourceProvider =
        DoubleCheck.provider(
            NetworkModule_GetDefaultHeadersSourceFactory.create(builder.networkModule));

    this.httpClientImplProvider =
        DoubleCheck.provider(
            HttpClientImpl_Factory.create(getOkHttpClientProvider, getDefaultHeadersSourceProvider));

    this.getHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_GetHttpClientFactory.create(builder.networkModule, httpClientImplProvider));

    this.getErrorLoggerProvider =
        DoubleCheck.provider(AppContextModule_GetErrorLoggerFactory.create(builder.appContextModule));

    // RxUtilsProviderImpl_Factory alone would build a new instance on every get; the outer
    // DoubleCheck makes the component hand out one instance for its lifetime.
    this.getRxUtilsProvider =
        DoubleCheck.provider(
            AppContextModule_GetRxUtilsProviderFactory.create(RxUtilsProviderImpl_Factory.create()));
  }

  /**
   * Returns the single memoized RxUtilsProvider; the first call triggers its creation.
   */
  @Override
  public RxUtilsProvider gerRxUtilProvider() {
    return getRxUtilsProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    return getContextProvider.get();
  }

  @Override
  public ErrorLogger getErrorLogger() {
    return getErrorLoggerProvider.get();
  }

  /**
   * The first call here builds the whole network chain, from certificates through the
   * OkHttpClient, if it was not already built.
   */
  @Override
  public HttpClient getHttpClient() {
    return getHttpClientProvider.get();
  }

  @Override
  public NetworkUtil getNetworkUtil() {
    return getNetworkUtilProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return getOkHttpClientProvider.get();
  }

  @Override
  public TimeProvider timeProvider() {
    return timeProvider.get();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppContextModule appContextModule;

    private Builder() {}

    /**
     * Both modules are mandatory; a missing one fails here with an IllegalStateException naming
     * the module class instead of failing later inside a factory.
     */
    public CommonComponent build() {
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (appContextModule == null) {
        throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonComponent(this);
    }

    /**
     * checkNotNull throws a NullPointerException at once, so a null module fails at the setter
     * rather than at build; calling the setter again replaces the earlier module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }
  }
}
