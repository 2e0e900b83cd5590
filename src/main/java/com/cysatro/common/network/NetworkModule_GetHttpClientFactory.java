/*
 * Dagger Factory that exposes HttpClientImpl as the HttpClient interface through
 * NetworkModule.getHttpClient. get() obtains the implementation from its provider and hands it to
 * the module method, which returns it as is. The result is then null-checked.
 */
package com.cysatro.common.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetHttpClientFactory implements Factory<HttpClient> {
  private final NetworkModule module;

  private final Provider<HttpClientImpl> httpClientProvider;

  public NetworkModule_GetHttpClientFactory(
      NetworkModule module, Provider<HttpClientImpl> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public HttpClient get() {
    return provideInstance(module, httpClientProvider);
  }

  public static NetworkModule_GetHttpClientFactory create(
      NetworkModule module, Provider<HttpClientImpl> httpClientProvider) {
    return new NetworkModule_GetHttpClientFactory(module, httpClientProvider);
  }

  public static HttpClient provideInstance(
      NetworkModule module, Provider<HttpClientImpl> httpClientProvider) {
    // The implementation provider is consulted on every get(), and this class keeps no reference
    // to the client it returns.
    return proxyGetHttpClient(module, httpClientProvider.get());
  }

  public static HttpClient proxyGetHttpClient(NetworkModule instance, HttpClientImpl httpClient) {
    return Preconditions.checkNotNull(
        instance.getHttpClient(httpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
