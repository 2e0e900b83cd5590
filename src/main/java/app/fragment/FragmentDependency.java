package app.fragment;

import app.halloffame.Feed;

/**
 * Holds the hall-of-fame feed a live camera screen hands on to the timeline screen.
 */
public class FragmentDependency {
  private final Feed timelineFeed;

  public FragmentDependency(Feed timelineFeed) {
    this.timelineFeed = timelineFeed;
  }

  public Feed getTimelineFeed() {
    return timelineFeed;
  }
}
