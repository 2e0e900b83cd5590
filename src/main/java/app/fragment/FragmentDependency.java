/*
 * Builds one camera feed per call and keeps the latest, so a later screen can read back the feed
 * that an earlier screen is paging.
 */
package app.fragment;

import app.halloffame.CameraFeed;
import app.halloffame.Feed;
import app.halloffame.FeedSource;

/**
 * Makes the hall-of-fame feed of the live camera screen's camera and holds it, so that the
 * timeline screen opened from that screen pages the same feed.
 */
public class FragmentDependency {
  private final FeedSource source;
  /**
   * Null until create runs. Each create replaces it, so only the last camera's feed is kept.
   */
  private Feed timelineFeed;

  public FragmentDependency(FeedSource source) {
    this.source = source;
  }

  public Feed create(String cameraId) {
    timelineFeed = new CameraFeed(source, cameraId);
    return timelineFeed;
  }

  public Feed getTimelineFeed() {
    return timelineFeed;
  }
}
