/*
 * Marker type for hof image interactors tied to a live camera; it adds no members.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import com.cysatro.webcams.domain.hof_image.HofImageInteractor;

public interface LiveCameraHofInteractor extends HofImageInteractor {
}
