/*
 * Dagger provider that boxes the module's int starting position as an Integer on each get(). No
 * null check is needed because the module method returns a primitive.
 */
package com.cysatro.webcams.activities.hof_timeline;

import dagger.internal.Factory;

public final class HofTimelineModule_GetStartingPosFactory implements Factory<Integer> {
  private final HofTimelineModule module;

  public HofTimelineModule_GetStartingPosFactory(HofTimelineModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return getStartingPos(module);
  }

  public static HofTimelineModule_GetStartingPosFactory create(HofTimelineModule module) {
    return new HofTimelineModule_GetStartingPosFactory(module);
  }

  public static int getStartingPos(HofTimelineModule instance) {
    return instance.getStartingPos();
  }
}
