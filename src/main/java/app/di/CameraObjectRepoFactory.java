package app.di;

import app.sytevel.CameraObjectRepoImpl;
import app.sytevel.SyteVelViewModel;

/**
 * Each get() wraps whatever repoImplProvider returns in a new SyteVelViewModel, because
 * AppModule constructs one per call.
 */
public final class CameraObjectRepoFactory implements H5.c_2 {
  private final AppModule module;

  private final X5.a_2 repoImplProvider;

  public CameraObjectRepoFactory(AppModule module, X5.a_2 repoImplProvider) {
    this.module = module;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SyteVelViewModel get() {
    return provideCameraObjectRepo(module, (CameraObjectRepoImpl) repoImplProvider.get());
  }

  public static CameraObjectRepoFactory create(AppModule module,
      X5.a_2 repoImplProvider) {
    return new CameraObjectRepoFactory(module, repoImplProvider);
  }

  public static SyteVelViewModel provideCameraObjectRepo(AppModule instance,
      CameraObjectRepoImpl repoImpl) {
    return (SyteVelViewModel) H5.b_2.d(instance.provideCameraObjectRepo(repoImpl));
  }
}
