/*
 * Supplies the all-camera hall-of-fame feed that PreferencesRepositoryFactory passes to
 * RepositoryModule's Feed binding.
 */
package app.preferences;

import app.halloffame.AllCameraFeed;
import app.halloffame.FeedSource;

/**
 * Every get builds a new AllCameraFeed over the provider's FeedSource.
 */
public final class PreferencesFactory implements dagger.internal.Factory {
  private final javax.inject.Provider sourceProvider;

  public PreferencesFactory(javax.inject.Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AllCameraFeed get() {
    // Throws ClassCastException if sourceProvider returns anything but a FeedSource. newInstance
    // builds the feed without going through a factory instance.
    return newInstance((FeedSource) sourceProvider.get());
  }

  public static PreferencesFactory create(javax.inject.Provider sourceProvider) {
    return new PreferencesFactory(sourceProvider);
  }

  public static AllCameraFeed newInstance(FeedSource source) {
    return new AllCameraFeed(source);
  }
}
