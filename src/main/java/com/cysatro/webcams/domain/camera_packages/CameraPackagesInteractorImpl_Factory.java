/*
 * Builds CameraPackagesInteractorImpl for dependency injection from providers of its two
 * repositories.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.webcams.domain.cameras.CameraListRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPackagesInteractorImpl_Factory implements Factory<CameraPackagesInteractorImpl> {
  private final Provider<CameraPackagesRepo> cameraPackagesRepoProvider;

  private final Provider<CameraListRepo> cameraListRepoProvider;

  public CameraPackagesInteractorImpl_Factory(
      Provider<CameraPackagesRepo> cameraPackagesRepoProvider,
      Provider<CameraListRepo> cameraListRepoProvider) {
    this.cameraPackagesRepoProvider = cameraPackagesRepoProvider;
    this.cameraListRepoProvider = cameraListRepoProvider;
  }

  /**
   * Each call queries both providers and constructs a new interactor; this class keeps no
   * instance.
   */
  @Override
  public CameraPackagesInteractorImpl get() {
    return newInstance(cameraPackagesRepoProvider.get(), cameraListRepoProvider.get());
  }

  /**
   * The static methods let a caller create the factory, or build an instance directly, without
   * going through a provider.
   */
  public static CameraPackagesInteractorImpl_Factory create(
      Provider<CameraPackagesRepo> cameraPackagesRepoProvider,
      Provider<CameraListRepo> cameraListRepoProvider) {
    return new CameraPackagesInteractorImpl_Factory(cameraPackagesRepoProvider, cameraListRepoProvider);
  }

  public static CameraPackagesInteractorImpl newInstance(CameraPackagesRepo cameraPackagesRepo,
      CameraListRepo cameraListRepo) {
    return new CameraPackagesInteractorImpl(cameraPackagesRepo, cameraListRepo);
  }
}
