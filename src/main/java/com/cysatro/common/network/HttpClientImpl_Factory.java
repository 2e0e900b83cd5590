/*
 * Dagger Factory that builds HttpClientImpl through its @Inject constructor, taking an
 * OkHttpClient and a DefaultHeadersSource from their providers. The component creates it through
 * the constructor or create() and calls get() to obtain clients.
 */
package com.cysatro.common.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientImpl_Factory implements Factory<HttpClientImpl> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DefaultHeadersSource> defaultHeadersSourceProvider;

  public HttpClientImpl_Factory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DefaultHeadersSource> defaultHeadersSourceProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.defaultHeadersSourceProvider = defaultHeadersSourceProvider;
  }

  @Override
  public HttpClientImpl get() {
    // This class keeps no instance, so each get() constructs a new client.
    return provideInstance(okHttpClientProvider, defaultHeadersSourceProvider);
  }

  public static HttpClientImpl_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<DefaultHeadersSource> defaultHeadersSourceProvider) {
    return new HttpClientImpl_Factory(okHttpClientProvider, defaultHeadersSourceProvider);
  }

  public static HttpClientImpl provideInstance(Provider<OkHttpClient> okHttpClientProvider,
      Provider<DefaultHeadersSource> defaultHeadersSourceProvider) {
    // Both providers are resolved here, in argument order. Unlike the module factories, the result
    // is not null-checked.
    return new HttpClientImpl(okHttpClientProvider.get(), defaultHeadersSourceProvider.get());
  }

  public static HttpClientImpl newHttpClientImpl(OkHttpClient okHttpClient,
      DefaultHeadersSource defaultHeadersSource) {
    return new HttpClientImpl(okHttpClient, defaultHeadersSource);
  }
}
