/*
 * Dagger factory for the repo binding in CameraListModule. get pulls a CameraListRepoImpl from its
 * provider and returns it, through the module method, as a CameraListRepo.
 */
package com.cysatro.webcams.domain.cameras;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraListModule_GetCameraListRepoFactory implements Factory<CameraListRepo> {
  private final CameraListModule module;

  private final Provider<CameraListRepoImpl> cameraListRepoProvider;

  public CameraListModule_GetCameraListRepoFactory(
      CameraListModule module, Provider<CameraListRepoImpl> cameraListRepoProvider) {
    this.module = module;
    this.cameraListRepoProvider = cameraListRepoProvider;
  }

  @Override
  public CameraListRepo get() {
    return getCameraListRepo(module, cameraListRepoProvider.get());
  }

  public static CameraListModule_GetCameraListRepoFactory create(
      CameraListModule module, Provider<CameraListRepoImpl> cameraListRepoProvider) {
    return new CameraListModule_GetCameraListRepoFactory(module, cameraListRepoProvider);
  }

  public static CameraListRepo getCameraListRepo(
      CameraListModule instance, CameraListRepoImpl impl) {
    // A null from the module method ends in a NullPointerException here, carrying this message,
    // instead of being passed on.
    return Preconditions.checkNotNull(instance.getCameraListRepo(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
