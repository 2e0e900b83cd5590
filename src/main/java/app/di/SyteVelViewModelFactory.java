/*
 * Provides the search screen's view model from the recent-search repository. get() pulls a repo
 * from repoImplProvider, casts it, and lets AppModule build the view model, throwing a
 * NullPointerException if the module returns null.
 */
package app.di;

import app.sytevel.CameraObjectRepoImpl;
import app.sytevel.SyteVelViewModel;

/**
 * Each get() wraps whatever repoImplProvider returns in a new SyteVelViewModel, because
 * AppModule constructs one per call.
 */
public final class SyteVelViewModelFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * A raw Provider, so its result must be a CameraObjectRepoImpl.
   */
  private final javax.inject.Provider repoImplProvider;

  public SyteVelViewModelFactory(AppModule module, javax.inject.Provider repoImplProvider) {
    this.module = module;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SyteVelViewModel get() {
    // Throws ClassCastException if repoImplProvider returns another type.
    return provideSyteVelViewModel(module, (CameraObjectRepoImpl) repoImplProvider.get());
  }

  public static SyteVelViewModelFactory create(AppModule module,
      javax.inject.Provider repoImplProvider) {
    return new SyteVelViewModelFactory(module, repoImplProvider);
  }

  public static SyteVelViewModel provideSyteVelViewModel(AppModule instance,
      CameraObjectRepoImpl repoImpl) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSyteVelViewModel(repoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
