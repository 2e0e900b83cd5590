/*
 * Dagger Factory for the OkHttpClient. It obtains a SslSocketFactoryProvider from its provider and
 * passes it to NetworkModule.getOkHttpClient, which builds the client with the timeouts,
 * interceptors and optional TLS settings configured there.
 */
package com.cysatro.common.network;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_GetOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<SslSocketFactoryProvider> sslSocketFactoryProvider;

  public NetworkModule_GetOkHttpClientFactory(
      NetworkModule module, Provider<SslSocketFactoryProvider> sslSocketFactoryProvider) {
    this.module = module;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module method runs on every call, building a new OkHttpClient and calling init on the
    // SSL provider each time; this class keeps no instance.
    return provideInstance(module, sslSocketFactoryProvider);
  }

  public static NetworkModule_GetOkHttpClientFactory create(NetworkModule module,
      Provider<SslSocketFactoryProvider> sslSocketFactoryProvider) {
    return new NetworkModule_GetOkHttpClientFactory(module, sslSocketFactoryProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<SslSocketFactoryProvider> sslSocketFactoryProvider) {
    return proxyGetOkHttpClient(module, sslSocketFactoryProvider.get());
  }

  public static OkHttpClient proxyGetOkHttpClient(NetworkModule instance,
      SslSocketFactoryProvider sslSocketFactoryProvider) {
    // Null-checked like the other module factories, though the module method returns
    // builder.build() directly.
    return Preconditions.checkNotNull(
        instance.getOkHttpClient(sslSocketFactoryProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
