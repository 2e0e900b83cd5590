/*
 * Dagger Factory that exposes SslSocketFactoryProviderImpl as the SslSocketFactoryProvider
 * interface. That interface is the type NetworkModule.getOkHttpClient asks for; it calls init on
 * it and then reads the socket factory and trust manager.
 */
package com.cysatro.common.network;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetSslSocketFactoryProviderFactory
    implements Factory<SslSocketFactoryProvider> {
  private final NetworkModule module;

  private final Provider<SslSocketFactoryProviderImpl> sslSocketFactoryProvider;

  public NetworkModule_GetSslSocketFactoryProviderFactory(
      NetworkModule module,
      Provider<SslSocketFactoryProviderImpl> sslSocketFactoryProvider) {
    this.module = module;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public SslSocketFactoryProvider get() {
    return provideInstance(module, sslSocketFactoryProvider);
  }

  public static NetworkModule_GetSslSocketFactoryProviderFactory create(
      NetworkModule module,
      Provider<SslSocketFactoryProviderImpl> sslSocketFactoryProvider) {
    return new NetworkModule_GetSslSocketFactoryProviderFactory(
        module, sslSocketFactoryProvider);
  }

  public static SslSocketFactoryProvider provideInstance(NetworkModule module,
      Provider<SslSocketFactoryProviderImpl> sslSocketFactoryProvider) {
    // The implementation is resolved from its provider on every get() and passed through the
    // module, which returns it unchanged.
    return proxyGetSslSocketFactoryProvider(module, sslSocketFactoryProvider.get());
  }

  public static SslSocketFactoryProvider proxyGetSslSocketFactoryProvider(NetworkModule instance,
      SslSocketFactoryProviderImpl sslSocketFactoryProvider) {
    // Throws a NullPointerException with this message if the module method returns null, which
    // happens only if the implementation provider supplied null.
    return Preconditions.checkNotNull(
        instance.getSslSocketFactoryProvider(sslSocketFactoryProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
