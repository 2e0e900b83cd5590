/*
 * Dagger module that binds the camera repo and interactor interfaces to their implementations,
 * each as an app-scoped instance.
 */
package com.cysatro.webcams.domain.cameras;

import com.cysatro.webcams.application.AppScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraListModule {

  @AppScope
  @Provides
  CameraListRepo getCameraListRepo(CameraListRepoImpl impl) {
    return impl;
  }

  @AppScope
  @Provides
  CameraListInteractor getCameraListInteractor(CameraListInteractorImpl impl) {
    return impl;
  }
}
