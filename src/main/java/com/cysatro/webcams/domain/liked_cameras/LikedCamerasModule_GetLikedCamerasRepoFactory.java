/*
 * Dagger factory for the liked cameras repo binding. get resolves a LikedCameraDbRepo from its
 * provider and passes it through the module's provides method, which returns it under the
 * LikedCamerasRepo type.
 */
package com.cysatro.webcams.domain.liked_cameras;

import com.cysatro.webcams.database.liked_cameras.LikedCameraDbRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LikedCamerasModule_GetLikedCamerasRepoFactory implements Factory<LikedCamerasRepo> {
    private final LikedCamerasModule module;
    private final Provider<LikedCameraDbRepo> likedCameraDbRepoProvider;

    public LikedCamerasModule_GetLikedCamerasRepoFactory(LikedCamerasModule module,
            Provider<LikedCameraDbRepo> likedCameraDbRepoProvider) {
        this.module = module;
        this.likedCameraDbRepoProvider = likedCameraDbRepoProvider;
    }

    @Override
    public LikedCamerasRepo get() {
        return getLikedCamerasRepo(module, likedCameraDbRepoProvider.get());
    }

    public static LikedCamerasModule_GetLikedCamerasRepoFactory create(LikedCamerasModule module,
            Provider<LikedCameraDbRepo> likedCameraDbRepoProvider) {
        return new LikedCamerasModule_GetLikedCamerasRepoFactory(module, likedCameraDbRepoProvider);
    }

    public static LikedCamerasRepo getLikedCamerasRepo(LikedCamerasModule instance,
            LikedCameraDbRepo likedCameraDbRepo) {
        // A null result throws NullPointerException with this message, because the provides method
        // is not marked nullable. With the shown module, that happens only if the provider gave
        // null.
        return Preconditions.checkNotNull(instance.getLikedCamerasRepo(likedCameraDbRepo), "Cannot return null from a non-@Nullable @Provides method");
    }
}
