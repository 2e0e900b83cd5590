/*
 * Builds a ViewModelFactoryImpl from two providers. Each get() fetches a LikedCamerasRepo and a
 * WebcamListSource anew and passes them to newInstance, so every call yields a separate instance.
 * The constructor and create() only store the providers.
 */
package app.viewmodel;

import app.webcams.WebcamListSource;

import com.cysatro.webcams.domain.liked_cameras.LikedCamerasRepo;

public final class ViewModelFactoryImplFactory implements dagger.internal.Factory {
  private final javax.inject.Provider likesProvider;

  private final javax.inject.Provider webcamsProvider;

  public ViewModelFactoryImplFactory(javax.inject.Provider likesProvider, javax.inject.Provider webcamsProvider) {
    this.likesProvider = likesProvider;
    this.webcamsProvider = webcamsProvider;
  }

  @Override
  public ViewModelFactoryImpl get() {
    // The providers are raw, so the casts are needed here; a provider that yields another type
    // fails with ClassCastException at this point.
    return newInstance((LikedCamerasRepo) likesProvider.get(), (WebcamListSource) webcamsProvider.get());
  }

  public static ViewModelFactoryImplFactory create(javax.inject.Provider likesProvider, javax.inject.Provider webcamsProvider) {
    return new ViewModelFactoryImplFactory(likesProvider, webcamsProvider);
  }

  public static ViewModelFactoryImpl newInstance(LikedCamerasRepo likes, WebcamListSource webcams) {
    return new ViewModelFactoryImpl(likes, webcams);
  }
}
