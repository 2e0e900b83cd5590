/*
 * Assembles the network stack behind CoreComponent. Builder collects the ApiModule and Context,
 * and build() checks that both were set before handing them to CoreComponentImpl, whose initialize
 * wires one provider per binding. Each provider depends only on providers created before it.
 * Nothing in the chain is built until getApiService() first pulls it. The Context is stored and
 * returned as given.
 */
package app.core;

import android.content.Context;

import app.api.ApiModule;
import app.api.ApiService;
import app.api.ApiServiceFactory;
import app.api.ApiServiceImplFactory;
import app.api.HttpClientFactory;
import app.api.AdditionalCertsProviderFactory;
import app.api.HeaderProviderFactory;
import app.api.KeyStoreProviderFactory;
import app.api.SslSocketFactoryProviderFactory;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl_Factory;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl_Factory;

/**
 * Builds the core graph from an ApiModule and the application Context. Every binding is wrapped in
 * DoubleCheck, so the OkHttp client and the ApiService are created once per component.
 */
public abstract class DaggerCoreComponent {

  /**
   * build() does not reset the builder, so calling it twice gives two separate components over the
   * same module and Context.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApiModule apiModule;
    private Context context;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // Null is rejected here with a NullPointerException instead of waiting for build().
      this.apiModule = dagger.internal.Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder context(Context context) {
      this.context = dagger.internal.Preconditions.checkNotNull(context);
      return this;
    }

    public CoreComponent build() {
      // Throws IllegalStateException naming the class when apiModule() or context() was never
      // called.
      dagger.internal.Preconditions.checkBuilderRequirement(this.apiModule, ApiModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(this.context, Context.class);
      return new CoreComponentImpl(this.apiModule, this.context);
    }
  }

  private static final class CoreComponentImpl implements CoreComponent {
    private final Context context;
    /**
     * Raw providers; getApiService() casts the final result.
     */
    private javax.inject.Provider additionalCertsProvider;
    private javax.inject.Provider keyStoreProviderImplProvider;
    private javax.inject.Provider keyStoreProvider;
    private javax.inject.Provider sslSocketFactoryProviderImplProvider;
    private javax.inject.Provider sslSocketFactoryProvider;
    private javax.inject.Provider httpClientProvider;
    private javax.inject.Provider headerProvider;
    private javax.inject.Provider apiServiceImplProvider;
    private javax.inject.Provider apiServiceProvider;

    private CoreComponentImpl(ApiModule apiModule, Context context) {
      this.context = context;
      initialize(apiModule);
    }

    /**
     * The chain runs certs, key store, SSL socket factory, OkHttp client, then ApiService; each
     * line needs the one before it.
     */
    private void initialize(ApiModule apiModule) {
      // DoubleCheck memoizes with thread-safe lazy creation, so the certs provider is read from
      // the module once and the same instance feeds the key store.
      this.additionalCertsProvider = dagger.internal.DoubleCheck.provider(AdditionalCertsProviderFactory.create(apiModule));
      this.keyStoreProviderImplProvider = dagger.internal.DoubleCheck.provider(AdditionalCertsKeyStoreProviderImpl_Factory.create(this.additionalCertsProvider));
      this.keyStoreProvider = dagger.internal.DoubleCheck.provider(KeyStoreProviderFactory.create(apiModule, this.keyStoreProviderImplProvider));
      this.sslSocketFactoryProviderImplProvider = dagger.internal.DoubleCheck.provider(SslSocketFactoryProviderImpl_Factory.create(this.keyStoreProvider));
      this.sslSocketFactoryProvider = dagger.internal.DoubleCheck.provider(SslSocketFactoryProviderFactory.create(apiModule, this.sslSocketFactoryProviderImplProvider));
      this.httpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(apiModule, this.sslSocketFactoryProvider));
      // Independent of the SSL chain; it only has to exist before the ApiService implementation
      // that takes it.
      this.headerProvider = dagger.internal.DoubleCheck.provider(HeaderProviderFactory.create(apiModule));
      this.apiServiceImplProvider = dagger.internal.DoubleCheck.provider(ApiServiceImplFactory.create(this.httpClientProvider, this.headerProvider));
      // The cached link at the end of the chain, so this component always returns one ApiService
      // instance.
      this.apiServiceProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(apiModule, this.apiServiceImplProvider));
    }

    @Override
    public ApiService getApiService() {
      // The first call builds everything from certificates to client; later calls return the
      // cached service.
      return (ApiService) this.apiServiceProvider.get();
    }

    @Override
    public Context getContext() {
      return this.context;
    }
  }
}
