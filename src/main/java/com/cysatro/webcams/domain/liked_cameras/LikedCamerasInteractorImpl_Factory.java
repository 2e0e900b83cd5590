/*
 * Dagger factory for LikedCamerasInteractorImpl. It keeps providers for the liked cameras repo and
 * the camera list repo and resolves both on every get.
 */
package com.cysatro.webcams.domain.liked_cameras;

import com.cysatro.webcams.domain.cameras.CameraListRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikedCamerasInteractorImpl_Factory implements Factory<LikedCamerasInteractorImpl> {
    private final Provider<LikedCamerasRepo> likedCamerasRepoProvider;
    private final Provider<CameraListRepo> cameraListRepoProvider;

    public LikedCamerasInteractorImpl_Factory(Provider<LikedCamerasRepo> likedCamerasRepoProvider,
            Provider<CameraListRepo> cameraListRepoProvider) {
        this.likedCamerasRepoProvider = likedCamerasRepoProvider;
        this.cameraListRepoProvider = cameraListRepoProvider;
    }

    @Override
    public LikedCamerasInteractorImpl get() {
        // Both providers are asked each time, and a new interactor is built with the repos they
        // return at that moment.
        return newInstance(likedCamerasRepoProvider.get(), cameraListRepoProvider.get());
    }

    public static LikedCamerasInteractorImpl_Factory create(
            Provider<LikedCamerasRepo> likedCamerasRepoProvider,
            Provider<CameraListRepo> cameraListRepoProvider) {
        return new LikedCamerasInteractorImpl_Factory(likedCamerasRepoProvider, cameraListRepoProvider);
    }

    /**
     * Static route to the package-private constructor that needs no providers, for example
     * newInstance(repo, cameraListRepo).
     */
    public static LikedCamerasInteractorImpl newInstance(LikedCamerasRepo repo,
            CameraListRepo cameraListRepo) {
        return new LikedCamerasInteractorImpl(repo, cameraListRepo);
    }
}
