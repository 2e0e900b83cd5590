/*
 * Dagger factory for the AllCameraHofInteractor binding. Each get() takes an
 * AllCameraHofInteractorImpl from its provider and routes it through
 * AllCameraHofModule.getAllCameraHofInteractor.
 */
package com.cysatro.webcams.domain.hof_image.all_camera_hof;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AllCameraHofModule_GetAllCameraHofInteractorFactory implements Factory<AllCameraHofInteractor> {
  private final AllCameraHofModule module;

  private final Provider<AllCameraHofInteractorImpl> allCameraHofInteractorProvider;

  public AllCameraHofModule_GetAllCameraHofInteractorFactory(
      AllCameraHofModule module,
      Provider<AllCameraHofInteractorImpl> allCameraHofInteractorProvider) {
    this.module = module;
    this.allCameraHofInteractorProvider = allCameraHofInteractorProvider;
  }

  @Override
  public AllCameraHofInteractor get() {
    // The provider is asked on every call, so whether the same instance comes back depends on that
    // provider.
    return getAllCameraHofInteractor(module, allCameraHofInteractorProvider.get());
  }

  public static AllCameraHofModule_GetAllCameraHofInteractorFactory create(
      AllCameraHofModule module,
      Provider<AllCameraHofInteractorImpl> allCameraHofInteractorProvider) {
    return new AllCameraHofModule_GetAllCameraHofInteractorFactory(module, allCameraHofInteractorProvider);
  }

  public static AllCameraHofInteractor getAllCameraHofInteractor(AllCameraHofModule instance,
      AllCameraHofInteractorImpl allCameraHofInteractorImpl) {
    // checkNotNull throws with the given message if the module method returns null, since the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.getAllCameraHofInteractor(allCameraHofInteractorImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
