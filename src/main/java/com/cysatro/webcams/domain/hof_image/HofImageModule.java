/*
 * Dagger module that binds HofImageRepo to HofImageRepoImpl, so anything injecting the interface
 * receives that implementation.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.webcams.application.AppScope;

import dagger.Provides;

@dagger.Module
public class HofImageModule {
    @AppScope
    @Provides
    HofImageRepo getHofImageRepo(HofImageRepoImpl hofImageRepoImpl) {
        return hofImageRepoImpl;
    }
}
