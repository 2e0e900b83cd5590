/*
 * Dagger factory that builds a HofImageRepoImpl from a provided HttpClient. get() asks the
 * provider for a client on each call and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.common.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HofImageRepoImpl_Factory implements Factory<HofImageRepoImpl> {
  private final Provider<HttpClient> httpClientProvider;

  public HofImageRepoImpl_Factory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public HofImageRepoImpl get() {
    return newInstance(httpClientProvider.get());
  }

  public static HofImageRepoImpl_Factory create(Provider<HttpClient> httpClientProvider) {
    return new HofImageRepoImpl_Factory(httpClientProvider);
  }

  public static HofImageRepoImpl newInstance(HttpClient httpClient) {
    return new HofImageRepoImpl(httpClient);
  }
}
