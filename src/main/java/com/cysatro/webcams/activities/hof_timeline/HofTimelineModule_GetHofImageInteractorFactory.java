/*
 * Dagger provider that asks a HofTimelineModule for its image interactor on every get() call. The
 * static getHofImageInteractor lets generated component code call the module directly without a
 * factory instance.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.webcams.domain.hof_image.HofImageInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HofTimelineModule_GetHofImageInteractorFactory implements Factory<HofImageInteractor> {
  private final HofTimelineModule module;

  public HofTimelineModule_GetHofImageInteractorFactory(HofTimelineModule module) {
    this.module = module;
  }

  @Override
  public HofImageInteractor get() {
    return getHofImageInteractor(module);
  }

  public static HofTimelineModule_GetHofImageInteractorFactory create(HofTimelineModule module) {
    return new HofTimelineModule_GetHofImageInteractorFactory(module);
  }

  public static HofImageInteractor getHofImageInteractor(HofTimelineModule instance) {
    // The module constructor does not check for null, so a null interactor given to
    // HofTimelineModule only fails here, with this message, when the interactor is first
    // requested.
    return Preconditions.checkNotNull(instance.getHofImageInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
