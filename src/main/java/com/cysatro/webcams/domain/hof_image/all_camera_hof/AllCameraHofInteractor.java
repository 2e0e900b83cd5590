/*
 * Separate injectable type for the all-camera hof interactor; it adds nothing to
 * HofImageInteractor.
 */
package com.cysatro.webcams.domain.hof_image.all_camera_hof;

import com.cysatro.webcams.domain.hof_image.HofImageInteractor;

public interface AllCameraHofInteractor extends HofImageInteractor {
}
