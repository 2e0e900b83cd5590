/*
 * Supplies the Feed the timeline screen was opened with, as held in HofTimelineModule. get()
 * rereads it on every call and throws a NullPointerException if the module was built with a null
 * feed.
 */
package app.hof;

import app.halloffame.Feed;

public final class HofTimelineFeedFactory implements dagger.internal.Factory {
  private final HofTimelineModule module;

  public HofTimelineFeedFactory(HofTimelineModule module) {
    this.module = module;
  }

  @Override
  public Feed get() {
    return getFeed(module);
  }

  public static HofTimelineFeedFactory create(HofTimelineModule module) {
    return new HofTimelineFeedFactory(module);
  }

  public static Feed getFeed(HofTimelineModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.getFeed(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
