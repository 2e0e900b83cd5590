package com.cysatro.webcams.domain.cameras;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CameraListInteractorImpl on every get() and keeps no instance itself.
 */
public final class CameraListInteractorImpl_Factory implements Factory<CameraListInteractorImpl> {
  private final Provider<CameraListRepo> cameraListRepoProvider;

  public CameraListInteractorImpl_Factory(Provider<CameraListRepo> cameraListRepoProvider) {
    this.cameraListRepoProvider = cameraListRepoProvider;
  }

  @Override
  public CameraListInteractorImpl get() {
    // The repo is taken from its provider on each call.
    return newInstance(cameraListRepoProvider.get());
  }

  public static CameraListInteractorImpl_Factory create(
      Provider<CameraListRepo> cameraListRepoProvider) {
    return new CameraListInteractorImpl_Factory(cameraListRepoProvider);
  }

  public static CameraListInteractorImpl newInstance(CameraListRepo cameraListRepo) {
    return new CameraListInteractorImpl(cameraListRepo);
  }
}
