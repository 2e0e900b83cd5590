/*
 * Dagger Factory that returns the AdditionalCertsProvider the NetworkModule was constructed with.
 * get() goes through provideInstance to the proxy method, which asks the module on every call. If
 * the module holds null, it throws a NullPointerException with the message given there rather than
 * passing null on.
 */
package com.cysatro.common.network;

import com.cysatro.common.network.ssl.AdditionalCertsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_AdditionalCertsProviderFactory
    implements Factory<AdditionalCertsProvider> {
  private final NetworkModule module;

  public NetworkModule_AdditionalCertsProviderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AdditionalCertsProvider get() {
    return provideInstance(module);
  }

  public static NetworkModule_AdditionalCertsProviderFactory create(NetworkModule module) {
    return new NetworkModule_AdditionalCertsProviderFactory(module);
  }

  public static AdditionalCertsProvider provideInstance(NetworkModule module) {
    return proxyAdditionalCertsProvider(module);
  }

  public static AdditionalCertsProvider proxyAdditionalCertsProvider(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.additionalCertsProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
