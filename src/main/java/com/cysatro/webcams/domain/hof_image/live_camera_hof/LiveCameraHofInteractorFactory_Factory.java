/*
 * Dagger factory that builds LiveCameraHofInteractorFactory from a provider of HofImageRepo. get
 * pulls a repo from the provider and passes it through newInstance to the package-private
 * constructor.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import com.cysatro.webcams.domain.hof_image.HofImageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveCameraHofInteractorFactory_Factory implements Factory<LiveCameraHofInteractorFactory> {
    private final Provider<HofImageRepo> hofImageRepoProvider;

    public LiveCameraHofInteractorFactory_Factory(Provider<HofImageRepo> hofImageRepoProvider) {
        this.hofImageRepoProvider = hofImageRepoProvider;
    }

    @Override
    public LiveCameraHofInteractorFactory get() {
        // Each call constructs a new factory with whatever repo the provider returns at that
        // moment.
        return newInstance(hofImageRepoProvider.get());
    }

    public static LiveCameraHofInteractorFactory_Factory create(Provider<HofImageRepo> hofImageRepoProvider) {
        return new LiveCameraHofInteractorFactory_Factory(hofImageRepoProvider);
    }

    /**
     * Static route to the constructor that skips the provider, so code outside this package can
     * build the factory directly.
     */
    public static LiveCameraHofInteractorFactory newInstance(HofImageRepo hofImageRepo) {
        return new LiveCameraHofInteractorFactory(hofImageRepo);
    }
}
