/*
 * Dagger factory that builds CameraListInteractorImpl from providers of the camera repo and the
 * preference store.
 */
package com.cysatro.webcams.domain.cameras;

import app.resources.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraListInteractorImpl_Factory implements Factory<CameraListInteractorImpl> {
  private final Provider<CameraListRepo> cameraListRepoProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public CameraListInteractorImpl_Factory(Provider<CameraListRepo> cameraListRepoProvider,
      Provider<PreferenceStore> preferencesProvider) {
    this.cameraListRepoProvider = cameraListRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CameraListInteractorImpl get() {
    // The repo and preferences are taken from their providers on each call.
    return newInstance(cameraListRepoProvider.get(), preferencesProvider.get());
  }

  /**
   * create only stores the two providers; neither is resolved until get runs.
   */
  public static CameraListInteractorImpl_Factory create(
      Provider<CameraListRepo> cameraListRepoProvider, Provider<PreferenceStore> preferencesProvider) {
    return new CameraListInteractorImpl_Factory(cameraListRepoProvider, preferencesProvider);
  }

  /**
   * Builds the interactor straight from ready dependencies, without using any provider.
   */
  public static CameraListInteractorImpl newInstance(CameraListRepo cameraListRepo, PreferenceStore preferences) {
    return new CameraListInteractorImpl(cameraListRepo, preferences);
  }
}
