/*
 * Writes the presenter's five injected fields. injectMembers calls each provider once per call and
 * assigns the result straight to the presenter's package-private fields, which is why those fields
 * cannot be private. The static inject methods let a component set each field on its own; create
 * and the constructor only store the providers.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.common.network.HttpClient;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;

import app.resources.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HofTimelinePresenterImpl_MembersInjector implements MembersInjector<HofTimelinePresenterImpl> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PreferenceStore> webcamsPreferencesProvider;

  private final Provider<CameraPackagesInteractor> cameraPackagesInteractorProvider;

  private final Provider<HofImageInteractor> hofImageInteractorProvider;

  /**
   * Boxed because Provider needs a reference type; it is unboxed when passed to
   * injectStartingPos's int parameter, so a null here would throw NullPointerException.
   */
  private final Provider<Integer> startingPosProvider;

  public HofTimelinePresenterImpl_MembersInjector(Provider<HttpClient> httpClientProvider,
      Provider<PreferenceStore> webcamsPreferencesProvider,
      Provider<CameraPackagesInteractor> cameraPackagesInteractorProvider,
      Provider<HofImageInteractor> hofImageInteractorProvider,
      Provider<Integer> startingPosProvider) {
    this.httpClientProvider = httpClientProvider;
    this.webcamsPreferencesProvider = webcamsPreferencesProvider;
    this.cameraPackagesInteractorProvider = cameraPackagesInteractorProvider;
    this.hofImageInteractorProvider = hofImageInteractorProvider;
    this.startingPosProvider = startingPosProvider;
  }

  public static MembersInjector<HofTimelinePresenterImpl> create(
      Provider<HttpClient> httpClientProvider,
      Provider<PreferenceStore> webcamsPreferencesProvider,
      Provider<CameraPackagesInteractor> cameraPackagesInteractorProvider,
      Provider<HofImageInteractor> hofImageInteractorProvider,
      Provider<Integer> startingPosProvider) {
    return new HofTimelinePresenterImpl_MembersInjector(httpClientProvider, webcamsPreferencesProvider, cameraPackagesInteractorProvider, hofImageInteractorProvider, startingPosProvider);
  }

  @Override
  public void injectMembers(HofTimelinePresenterImpl instance) {
    // Each get() call happens per injection; an unscoped provider therefore yields a fresh object
    // for every presenter injected.
    injectHttpClient(instance, httpClientProvider.get());
    injectWebcamsPreferences(instance, webcamsPreferencesProvider.get());
    injectCameraPackagesInteractor(instance, cameraPackagesInteractorProvider.get());
    injectHofImageInteractor(instance, hofImageInteractorProvider.get());
    // The Integer from the provider is auto-unboxed here into the presenter's int field.
    injectStartingPos(instance, startingPosProvider.get());
  }

  public static void injectHttpClient(HofTimelinePresenterImpl instance, HttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectWebcamsPreferences(HofTimelinePresenterImpl instance,
      PreferenceStore webcamsPreferences) {
    instance.webcamsPreferences = webcamsPreferences;
  }

  public static void injectCameraPackagesInteractor(HofTimelinePresenterImpl instance,
      CameraPackagesInteractor cameraPackagesInteractor) {
    instance.cameraPackagesInteractor = cameraPackagesInteractor;
  }

  public static void injectHofImageInteractor(HofTimelinePresenterImpl instance,
      HofImageInteractor hofImageInteractor) {
    instance.hofImageInteractor = hofImageInteractor;
  }

  @Named("starting_pos")
  public static void injectStartingPos(HofTimelinePresenterImpl instance, int startingPos) {
    instance.startingPos = startingPos;
  }
}
