/*
 * Supplies the CameraPackagesRepo binding. It takes an implementation from its provider and
 * returns it through CameraPackagesModule's provider method.
 */
package com.cysatro.webcams.domain.camera_packages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraPackagesModule_GetCameraPackagesRepoFactory implements Factory<CameraPackagesRepo> {
  private final Provider<CameraPackagesRepoImpl> cameraPackagesRepoProvider;

  public CameraPackagesModule_GetCameraPackagesRepoFactory(
      Provider<CameraPackagesRepoImpl> cameraPackagesRepoProvider) {
    this.cameraPackagesRepoProvider = cameraPackagesRepoProvider;
  }

  /**
   * Nothing is cached here: each call takes whatever the provider returns and passes it through
   * the module method unchanged.
   */
  @Override
  public CameraPackagesRepo get() {
    return getCameraPackagesRepo(cameraPackagesRepoProvider.get());
  }

  /**
   * Wraps the given provider without calling it; the provider is first used on get().
   */
  public static CameraPackagesModule_GetCameraPackagesRepoFactory create(
      Provider<CameraPackagesRepoImpl> cameraPackagesRepoProvider) {
    return new CameraPackagesModule_GetCameraPackagesRepoFactory(cameraPackagesRepoProvider);
  }

  /**
   * The argument is cast, so anything but a CameraPackagesRepoImpl throws ClassCastException. A
   * null from the module method throws through checkNotNull.
   */
  public static CameraPackagesRepo getCameraPackagesRepo(Object cameraPackagesRepo) {
    return Preconditions.checkNotNull(CameraPackagesModule.getCameraPackagesRepo((CameraPackagesRepoImpl) cameraPackagesRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
