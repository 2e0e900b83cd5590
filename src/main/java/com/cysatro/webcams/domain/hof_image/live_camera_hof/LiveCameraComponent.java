/*
 * Dagger subcomponent in the live camera scope that hands out the scoped interactor factory.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import dagger.Subcomponent;

@Subcomponent
@LiveCameraScope
public interface LiveCameraComponent {
    LiveCameraHofInteractorFactory getLiveCameraHofInteractorFactory();
}
