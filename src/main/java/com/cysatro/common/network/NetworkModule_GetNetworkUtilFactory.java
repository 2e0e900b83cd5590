/*
 * Dagger Factory for NetworkUtil. It takes a Context from its provider and passes it to
 * NetworkModule.getNetworkUtil, which delegates to NetworkUtil.createNetworkUtil.
 */
package com.cysatro.common.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetNetworkUtilFactory implements Factory<NetworkUtil> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_GetNetworkUtilFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtil get() {
    return provideInstance(module, contextProvider);
  }

  public static NetworkModule_GetNetworkUtilFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_GetNetworkUtilFactory(module, contextProvider);
  }

  public static NetworkUtil provideInstance(
      NetworkModule module, Provider<Context> contextProvider) {
    // Each get() fetches a Context and calls the module again; this class caches neither the
    // Context nor the result.
    return proxyGetNetworkUtil(module, contextProvider.get());
  }

  public static NetworkUtil proxyGetNetworkUtil(NetworkModule instance, Context context) {
    // A null return from createNetworkUtil surfaces here as a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.getNetworkUtil(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
