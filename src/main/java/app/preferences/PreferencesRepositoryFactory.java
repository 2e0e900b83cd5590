/*
 * Supplies the app-wide Feed. get() takes an AllCameraFeed from feedProvider, runs it through
 * RepositoryModule.bindFeed, and null-checks the result. Whether each call yields a new feed
 * depends on feedProvider; PreferencesFactory builds a new one per call.
 */
package app.preferences;

import app.halloffame.AllCameraFeed;
import app.halloffame.Feed;

public final class PreferencesRepositoryFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final javax.inject.Provider feedProvider;

  public PreferencesRepositoryFactory(RepositoryModule module, javax.inject.Provider feedProvider) {
    this.module = module;
    this.feedProvider = feedProvider;
  }

  @Override
  public Feed get() {
    // Throws ClassCastException if feedProvider returns anything but an AllCameraFeed.
    return provideFeed(module, (AllCameraFeed) feedProvider.get());
  }

  public static PreferencesRepositoryFactory create(RepositoryModule module, javax.inject.Provider feedProvider) {
    return new PreferencesRepositoryFactory(module, feedProvider);
  }

  public static Feed provideFeed(RepositoryModule instance, AllCameraFeed feed) {
    return dagger.internal.Preconditions.checkNotNull(instance.bindFeed(feed), "Cannot return null from a non-@Nullable @Provides method");
  }
}
