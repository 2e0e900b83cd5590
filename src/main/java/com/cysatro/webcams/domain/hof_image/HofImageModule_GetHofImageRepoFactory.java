/*
 * Dagger factory for the HofImageRepo binding. Each get() takes a HofImageRepoImpl from its
 * provider and hands it through HofImageModule.getHofImageRepo.
 */
package com.cysatro.webcams.domain.hof_image;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HofImageModule_GetHofImageRepoFactory implements Factory<HofImageRepo> {
  private final HofImageModule module;

  private final Provider<HofImageRepoImpl> hofImageRepoProvider;

  public HofImageModule_GetHofImageRepoFactory(
      HofImageModule module, Provider<HofImageRepoImpl> hofImageRepoProvider) {
    this.module = module;
    this.hofImageRepoProvider = hofImageRepoProvider;
  }

  @Override
  public HofImageRepo get() {
    return getHofImageRepo(module, hofImageRepoProvider.get());
  }

  /**
   * Static shorthand for the constructor, wiring the module and provider together.
   */
  public static HofImageModule_GetHofImageRepoFactory create(
      HofImageModule module, Provider<HofImageRepoImpl> hofImageRepoProvider) {
    return new HofImageModule_GetHofImageRepoFactory(module, hofImageRepoProvider);
  }

  /**
   * Receives the implementation as Object and casts it back to HofImageRepoImpl. checkNotNull
   * throws with the given message if the module method returns null.
   */
  public static HofImageRepo getHofImageRepo(HofImageModule instance, Object hofImageRepoImpl) {
    return Preconditions.checkNotNull(instance.getHofImageRepo((HofImageRepoImpl) hofImageRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
