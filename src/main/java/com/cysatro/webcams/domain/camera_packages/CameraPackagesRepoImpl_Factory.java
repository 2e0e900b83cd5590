/*
 * Builds CameraPackagesRepoImpl for dependency injection from an HttpClient provider.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.common.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPackagesRepoImpl_Factory implements Factory<CameraPackagesRepoImpl> {
  private final Provider<HttpClient> httpClientProvider;

  public CameraPackagesRepoImpl_Factory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Each call asks the provider for a client and constructs a new repository; this class keeps no
   * instance.
   */
  @Override
  public CameraPackagesRepoImpl get() {
    return newInstance(httpClientProvider.get());
  }

  public static CameraPackagesRepoImpl_Factory create(Provider<HttpClient> httpClientProvider) {
    return new CameraPackagesRepoImpl_Factory(httpClientProvider);
  }

  public static CameraPackagesRepoImpl newInstance(HttpClient httpClient) {
    return new CameraPackagesRepoImpl(httpClient);
  }
}
