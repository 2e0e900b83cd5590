/*
 * Dagger factory for the liked cameras interactor binding. get resolves a
 * LikedCamerasInteractorImpl from its provider and passes it through the module's provides method.
 */
package com.cysatro.webcams.domain.liked_cameras;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LikedCamerasModule_GetLikedCamerasInteractorFactory implements Factory<LikedCamerasInteractor> {
    private final LikedCamerasModule module;
    private final Provider<LikedCamerasInteractorImpl> likedCamerasInteractorProvider;

    public LikedCamerasModule_GetLikedCamerasInteractorFactory(LikedCamerasModule module,
            Provider<LikedCamerasInteractorImpl> likedCamerasInteractorProvider) {
        this.module = module;
        this.likedCamerasInteractorProvider = likedCamerasInteractorProvider;
    }

    @Override
    public LikedCamerasInteractor get() {
        return getLikedCamerasInteractor(module, likedCamerasInteractorProvider.get());
    }

    public static LikedCamerasModule_GetLikedCamerasInteractorFactory create(LikedCamerasModule module,
            Provider<LikedCamerasInteractorImpl> likedCamerasInteractorProvider) {
        return new LikedCamerasModule_GetLikedCamerasInteractorFactory(module, likedCamerasInteractorProvider);
    }

    public static LikedCamerasInteractor getLikedCamerasInteractor(LikedCamerasModule instance,
            LikedCamerasInteractorImpl likedCamerasInteractorImpl) {
        // The binding is not marked nullable, so a null result throws NullPointerException with
        // this message. The shown module returns the impl it receives, so the result is null only
        // if that impl was null.
        return Preconditions.checkNotNull(instance.getLikedCamerasInteractor(likedCamerasInteractorImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
