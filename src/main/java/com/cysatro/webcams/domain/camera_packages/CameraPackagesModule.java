/*
 * Binds the camera-packages interactor and repository interfaces to their implementations. Both
 * bindings are scoped to HofTimelineScope, so one instance of each is shared within a component of
 * that scope.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.webcams.activities.hof_timeline.HofTimelineScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraPackagesModule {

    @HofTimelineScope
    @Provides
    static CameraPackagesInteractor getCameraPackagesInteractor(CameraPackagesInteractorImpl interactor) {
        return interactor;
    }

    @HofTimelineScope
    @Provides
    static CameraPackagesRepo getCameraPackagesRepo(CameraPackagesRepoImpl cameraPackagesRepo) {
        return cameraPackagesRepo;
    }
}
