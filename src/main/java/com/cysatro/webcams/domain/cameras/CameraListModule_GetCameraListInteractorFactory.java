/*
 * Dagger factory for the interactor binding in CameraListModule. get takes a
 * CameraListInteractorImpl from its provider and passes it through the module's provides method,
 * which returns that same object as a CameraListInteractor.
 */
package com.cysatro.webcams.domain.cameras;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraListModule_GetCameraListInteractorFactory
    implements Factory<CameraListInteractor> {
  private final CameraListModule module;

  private final Provider<CameraListInteractorImpl> cameraListInteractorProvider;

  public CameraListModule_GetCameraListInteractorFactory(
      CameraListModule module,
      Provider<CameraListInteractorImpl> cameraListInteractorProvider) {
    this.module = module;
    this.cameraListInteractorProvider = cameraListInteractorProvider;
  }

  @Override
  public CameraListInteractor get() {
    return getCameraListInteractor(module, cameraListInteractorProvider.get());
  }

  /**
   * create only stores the module and the provider; neither is called until get runs.
   */
  public static CameraListModule_GetCameraListInteractorFactory create(
      CameraListModule module,
      Provider<CameraListInteractorImpl> cameraListInteractorProvider) {
    return new CameraListModule_GetCameraListInteractorFactory(
          module, cameraListInteractorProvider);
  }

  public static CameraListInteractor getCameraListInteractor(
      CameraListModule instance, CameraListInteractorImpl impl) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a null interactor is never handed to a consumer.
    return Preconditions.checkNotNull(instance.getCameraListInteractor(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
