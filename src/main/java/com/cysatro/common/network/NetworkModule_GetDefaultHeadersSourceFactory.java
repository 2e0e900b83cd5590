/*
 * Dagger Factory that returns the DefaultHeadersSource held by NetworkModule.
 */
package com.cysatro.common.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_GetDefaultHeadersSourceFactory
    implements Factory<DefaultHeadersSource> {
  private final NetworkModule module;

  public NetworkModule_GetDefaultHeadersSourceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public DefaultHeadersSource get() {
    return provideInstance(module);
  }

  public static NetworkModule_GetDefaultHeadersSourceFactory create(NetworkModule module) {
    return new NetworkModule_GetDefaultHeadersSourceFactory(module);
  }

  public static DefaultHeadersSource provideInstance(NetworkModule module) {
    return proxyGetDefaultHeadersSource(module);
  }

  public static DefaultHeadersSource proxyGetDefaultHeadersSource(NetworkModule instance) {
    // Throws a NullPointerException with this message when the module was constructed with a null
    // DefaultHeadersSource, rather than passing null on.
    return Preconditions.checkNotNull(
        instance.getDefaultHeadersSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
