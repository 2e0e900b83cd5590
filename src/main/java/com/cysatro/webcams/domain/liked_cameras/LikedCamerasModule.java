/*
 * Dagger module that binds the liked cameras interfaces to their implementations, one instance
 * each per AppScope component. The interactor is bound to LikedCamerasInteractorImpl, and the repo
 * is bound to the database repo.
 */
package com.cysatro.webcams.domain.liked_cameras;

import com.cysatro.webcams.application.AppScope;
import com.cysatro.webcams.database.liked_cameras.LikedCameraDbRepo;

import dagger.Module;
import dagger.Provides;

@Module
public class LikedCamerasModule {

    @Provides
    @AppScope
    LikedCamerasInteractor getLikedCamerasInteractor(LikedCamerasInteractorImpl impl) {
        return impl;
    }

    @Provides
    @AppScope
    LikedCamerasRepo getLikedCamerasRepo(LikedCameraDbRepo likedCameraDbRepo) {
        return likedCameraDbRepo;
    }
}
