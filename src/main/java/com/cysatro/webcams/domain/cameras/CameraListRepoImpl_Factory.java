/*
 * Dagger factory that makes a new CameraListRepoImpl from the HTTP client provider on each get.
 * The app-scoped binding in CameraListModule is what gives callers a shared repo.
 */
package com.cysatro.webcams.domain.cameras;

import com.cysatro.common.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraListRepoImpl_Factory implements Factory<CameraListRepoImpl> {
  private final Provider<HttpClient> httpClientProvider;

  public CameraListRepoImpl_Factory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CameraListRepoImpl get() {
    return newInstance(httpClientProvider.get());
  }

  public static CameraListRepoImpl_Factory create(Provider<HttpClient> httpClientProvider) {
    return new CameraListRepoImpl_Factory(httpClientProvider);
  }

  /**
   * Builds the repo from a client the caller already has, without using a provider.
   */
  public static CameraListRepoImpl newInstance(HttpClient httpClient) {
    return new CameraListRepoImpl(httpClient);
  }
}
