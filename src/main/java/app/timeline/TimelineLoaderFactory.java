/*
 * Assembles a RelatedCameraLoader from the package source and the webcam list source. Each get()
 * pulls both providers, casts their results, and returns a new loader. Any caching belongs to the
 * providers passed in, so two loaders may or may not share their sources.
 */
package app.timeline;

import app.related.RelatedCameraLoader;
import app.webcams.WebcamListSource;
import dagger.internal.Factory;

public final class TimelineLoaderFactory implements Factory {
  private final javax.inject.Provider packagesProvider;
  private final javax.inject.Provider webcamsProvider;

  public TimelineLoaderFactory(javax.inject.Provider packagesProvider, javax.inject.Provider webcamsProvider) {
    this.packagesProvider = packagesProvider;
    this.webcamsProvider = webcamsProvider;
  }

  @Override
  public RelatedCameraLoader get() {
    return new RelatedCameraLoader((TimelineDataSource) packagesProvider.get(), (WebcamListSource) webcamsProvider.get());
  }

  public static TimelineLoaderFactory create(javax.inject.Provider packagesProvider, javax.inject.Provider webcamsProvider) {
    return new TimelineLoaderFactory(packagesProvider, webcamsProvider);
  }
}
