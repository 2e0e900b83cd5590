/*
 * Factory that builds AdditionalCertsKeyStoreProviderImpl, either lazily from a Provider of its
 * dependency or directly from a dependency already in hand.
 */
package com.cysatro.common.network.ssl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdditionalCertsKeyStoreProviderImpl_Factory
    implements Factory<AdditionalCertsKeyStoreProviderImpl> {
  private final Provider<AdditionalCertsProvider> additionalCertsProvider;

  public AdditionalCertsKeyStoreProviderImpl_Factory(Provider<AdditionalCertsProvider> additionalCertsProvider) {
    this.additionalCertsProvider = additionalCertsProvider;
  }

  @Override
  public AdditionalCertsKeyStoreProviderImpl get() {
    // Each call resolves the provider again and constructs a new instance; this class does no
    // caching of its own.
    return provideInstance(additionalCertsProvider);
  }

  public static AdditionalCertsKeyStoreProviderImpl provideInstance(Provider<AdditionalCertsProvider> additionalCertsProvider) {
    return new AdditionalCertsKeyStoreProviderImpl(additionalCertsProvider.get());
  }

  /**
   * Wraps the Provider without resolving it, so the dependency is fetched only when get is called.
   */
  public static AdditionalCertsKeyStoreProviderImpl_Factory create(Provider<AdditionalCertsProvider> additionalCertsProvider) {
    return new AdditionalCertsKeyStoreProviderImpl_Factory(additionalCertsProvider);
  }

  /**
   * Skips the Provider for callers that already hold an AdditionalCertsProvider.
   */
  public static AdditionalCertsKeyStoreProviderImpl newAdditionalCertsKeyStoreProviderImpl(AdditionalCertsProvider additionalCertsProvider) {
    return new AdditionalCertsKeyStoreProviderImpl(additionalCertsProvider);
  }
}
