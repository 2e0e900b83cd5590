/*
 * Supplies the timeline's starting position from HofTimelineModule. Unlike the feed factory, it
 * needs no null check because an int cannot be null.
 */
package app.hof;

/**
 * Boxes the module's int for Provider use.
 */
public final class HofTimelinePositionFactory implements dagger.internal.Factory {
  private final HofTimelineModule module;

  public HofTimelinePositionFactory(HofTimelineModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // Boxed on each call; the value is read from the module and never cached here.
    return getStartingPos(module);
  }

  public static HofTimelinePositionFactory create(HofTimelineModule module) {
    return new HofTimelinePositionFactory(module);
  }

  public static int getStartingPos(HofTimelineModule instance) {
    return instance.getStartingPos();
  }
}
