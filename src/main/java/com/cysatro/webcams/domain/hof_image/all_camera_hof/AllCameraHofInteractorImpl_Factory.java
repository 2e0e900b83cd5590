/*
 * Dagger factory for AllCameraHofInteractorImpl. get() takes a HofImageRepo from its provider on
 * each call and passes it to newInstance, which reaches the package-private constructor from
 * within the same package.
 */
package com.cysatro.webcams.domain.hof_image.all_camera_hof;

import com.cysatro.webcams.domain.hof_image.HofImageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCameraHofInteractorImpl_Factory implements Factory<AllCameraHofInteractorImpl> {
  private final Provider<HofImageRepo> hofImageRepoProvider;

  public AllCameraHofInteractorImpl_Factory(Provider<HofImageRepo> hofImageRepoProvider) {
    this.hofImageRepoProvider = hofImageRepoProvider;
  }

  @Override
  public AllCameraHofInteractorImpl get() {
    return newInstance(hofImageRepoProvider.get());
  }

  /**
   * Static shorthand for the constructor, used to wire the repo provider in.
   */
  public static AllCameraHofInteractorImpl_Factory create(
      Provider<HofImageRepo> hofImageRepoProvider) {
    return new AllCameraHofInteractorImpl_Factory(hofImageRepoProvider);
  }

  public static AllCameraHofInteractorImpl newInstance(HofImageRepo hofImageRepo) {
    return new AllCameraHofInteractorImpl(hofImageRepo);
  }
}
