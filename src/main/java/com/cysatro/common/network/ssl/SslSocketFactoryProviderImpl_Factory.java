/*
 * Factory that builds SslSocketFactoryProviderImpl, either lazily from a Provider of its keystore
 * provider or directly from a keystore provider already in hand. Instances it creates still need
 * init before use.
 */
package com.cysatro.common.network.ssl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SslSocketFactoryProviderImpl_Factory
    implements Factory<SslSocketFactoryProviderImpl> {
  private final Provider<AdditionalCertsKeyStoreProvider> additionalCertsKeyStoreProvider;

  public SslSocketFactoryProviderImpl_Factory(
      Provider<AdditionalCertsKeyStoreProvider> additionalCertsKeyStoreProvider) {
    this.additionalCertsKeyStoreProvider = additionalCertsKeyStoreProvider;
  }

  @Override
  public SslSocketFactoryProviderImpl get() {
    // Each call resolves the provider again and constructs a new, uninitialized instance; this
    // class does no caching of its own.
    return provideInstance(additionalCertsKeyStoreProvider);
  }

  public static SslSocketFactoryProviderImpl provideInstance(
      Provider<AdditionalCertsKeyStoreProvider> additionalCertsKeyStoreProvider) {
    return new SslSocketFactoryProviderImpl(additionalCertsKeyStoreProvider.get());
  }

  public static SslSocketFactoryProviderImpl_Factory create(
      Provider<AdditionalCertsKeyStoreProvider> additionalCertsKeyStoreProvider) {
    // Wraps the Provider without resolving it, so the dependency is fetched only when get is
    // called.
    return new SslSocketFactoryProviderImpl_Factory(additionalCertsKeyStoreProvider);
  }

  public static SslSocketFactoryProviderImpl newSslSocketFactoryProviderImpl(
      AdditionalCertsKeyStoreProvider additionalCertsKeyStoreProvider) {
    // Skips the Provider for callers that already hold an AdditionalCertsKeyStoreProvider.
    return new SslSocketFactoryProviderImpl(additionalCertsKeyStoreProvider);
  }
}
