/*
 * Supplies the CameraPackagesInteractor binding. It takes an implementation from its provider and
 * returns it through CameraPackagesModule's provider method.
 */
package com.cysatro.webcams.domain.camera_packages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraPackagesModule_GetCameraPackagesInteractorFactory implements Factory<CameraPackagesInteractor> {
  private final Provider<CameraPackagesInteractorImpl> cameraPackagesInteractorProvider;

  public CameraPackagesModule_GetCameraPackagesInteractorFactory(
      Provider<CameraPackagesInteractorImpl> cameraPackagesInteractorProvider) {
    this.cameraPackagesInteractorProvider = cameraPackagesInteractorProvider;
  }

  /**
   * Nothing is cached here: each call takes whatever the provider returns and passes it through
   * the module method, which hands it back as is.
   */
  @Override
  public CameraPackagesInteractor get() {
    return getCameraPackagesInteractor(cameraPackagesInteractorProvider.get());
  }

  /**
   * Wraps the given provider without calling it; the provider is first used on get().
   */
  public static CameraPackagesModule_GetCameraPackagesInteractorFactory create(
      Provider<CameraPackagesInteractorImpl> cameraPackagesInteractorProvider) {
    return new CameraPackagesModule_GetCameraPackagesInteractorFactory(cameraPackagesInteractorProvider);
  }

  /**
   * The argument is cast, so anything but a CameraPackagesInteractorImpl throws
   * ClassCastException. A null from the module method throws through checkNotNull.
   */
  public static CameraPackagesInteractor getCameraPackagesInteractor(Object interactor) {
    return Preconditions.checkNotNull(CameraPackagesModule.getCameraPackagesInteractor((CameraPackagesInteractorImpl) interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
