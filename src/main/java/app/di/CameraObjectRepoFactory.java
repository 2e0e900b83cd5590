package app.di;

import app.sytevel.CameraObjectRepoImpl;
import app.sytevel.SyteVelViewModel;

/**
 * Each get() wraps whatever repoImplProvider returns in a new SyteVelViewModel, because
 * AppModule constructs one per call.
 */
public final class CameraObjectRepoFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider repoImplProvider;

  public CameraObjectRepoFactory(AppModule module, javax.inject.Provider repoImplProvider) {
    this.module = module;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SyteVelViewModel get() {
    return provideCameraObjectRepo(module, (CameraObjectRepoImpl) repoImplProvider.get());
  }

  public static CameraObjectRepoFactory create(AppModule module,
      javax.inject.Provider repoImplProvider) {
    return new CameraObjectRepoFactory(module, repoImplProvider);
  }

  public static SyteVelViewModel provideCameraObjectRepo(AppModule instance,
      CameraObjectRepoImpl repoImpl) {
    return (SyteVelViewModel) dagger.internal.Preconditions.checkNotNull(instance.provideCameraObjectRepo(repoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
