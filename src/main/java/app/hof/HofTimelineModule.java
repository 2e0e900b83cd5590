/*
 * Immutable holder read by HofTimelineFeedFactory and HofTimelinePositionFactory; both fields are
 * fixed in the constructor.
 */
package app.hof;

import app.halloffame.Feed;

/**
 * Carries the per-screen feed and starting position into the timeline injector.
 */
public class HofTimelineModule {
  private final Feed feed;
  // Index to scroll to after loading. A negative or out-of-range value means no scroll.
  private final int startingPos;

  public HofTimelineModule(Feed feed, int startingPos) {
    this.feed = feed;
    this.startingPos = startingPos;
  }

  /**
   * Package-private; a null here makes HofTimelineFeedFactory throw.
   */
  Feed getFeed() {
    return feed;
  }

  int getStartingPos() {
    return startingPos;
  }
}
