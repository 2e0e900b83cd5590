/*
 * Dagger Factory that exposes AdditionalCertsKeyStoreProviderImpl under the
 * AdditionalCertsKeyStoreProvider interface. get() resolves the implementation from its provider,
 * passes it through the module's binding method, and returns the result unchanged.
 */
package com.cysatro.common.network;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetAdditionalCertsKeyStoreProviderFactory
    implements Factory<AdditionalCertsKeyStoreProvider> {
  private final NetworkModule module;

  private final Provider<AdditionalCertsKeyStoreProviderImpl> additionalCertsKeyStoreProvider;

  public NetworkModule_GetAdditionalCertsKeyStoreProviderFactory(
      NetworkModule module,
      Provider<AdditionalCertsKeyStoreProviderImpl> additionalCertsKeyStoreProvider) {
    this.module = module;
    this.additionalCertsKeyStoreProvider = additionalCertsKeyStoreProvider;
  }

  @Override
  public AdditionalCertsKeyStoreProvider get() {
    // Each call asks the implementation provider again; whether that yields a shared instance
    // depends on that provider, not on this class.
    return provideInstance(module, additionalCertsKeyStoreProvider);
  }

  public static NetworkModule_GetAdditionalCertsKeyStoreProviderFactory create(
      NetworkModule module,
      Provider<AdditionalCertsKeyStoreProviderImpl> additionalCertsKeyStoreProvider) {
    return new NetworkModule_GetAdditionalCertsKeyStoreProviderFactory(
        module, additionalCertsKeyStoreProvider);
  }

  public static AdditionalCertsKeyStoreProvider provideInstance(NetworkModule module,
      Provider<AdditionalCertsKeyStoreProviderImpl> additionalCertsKeyStoreProvider) {
    return proxyGetAdditionalCertsKeyStoreProvider(module, additionalCertsKeyStoreProvider.get());
  }

  public static AdditionalCertsKeyStoreProvider proxyGetAdditionalCertsKeyStoreProvider(
      NetworkModule instance, AdditionalCertsKeyStoreProviderImpl additionalCertsKeyStoreProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null. The module returns its argument, so that happens only when the provider
    // supplied null.
    return Preconditions.checkNotNull(
        instance.getAdditionalCertsKeyStoreProvider(additionalCertsKeyStoreProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
