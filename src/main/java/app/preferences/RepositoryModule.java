/*
 * Called by PreferencesRepositoryFactory.provideFeed, which null-checks the result.
 */
package app.preferences;

import app.halloffame.AllCameraFeed;
import app.halloffame.Feed;

/**
 * Binds the all-camera hall of fame as the app's Feed; returns its argument unchanged.
 */
public class RepositoryModule {
  Feed bindFeed(AllCameraFeed feed) {
    return feed;
  }
}
