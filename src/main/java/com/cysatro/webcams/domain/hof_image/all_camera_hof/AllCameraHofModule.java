/*
 * Dagger module that exposes AllCameraHofInteractorImpl as AllCameraHofInteractor. Including
 * HofImageModule also binds the HofImageRepo that the implementation needs.
 */
package com.cysatro.webcams.domain.hof_image.all_camera_hof;

import com.cysatro.webcams.application.AppScope;
import com.cysatro.webcams.domain.hof_image.HofImageModule;

import dagger.Provides;

@dagger.Module(
        includes = HofImageModule.class
)
public class AllCameraHofModule {
    @AppScope
    @Provides
    AllCameraHofInteractor getAllCameraHofInteractor(AllCameraHofInteractorImpl interactor) {
        return interactor;
    }
}
