/*
 * Declares the one data-source call that loads the whole camera list.
 */
package com.cysatro.webcams.domain.cameras;

import io.reactivex.Single;

public interface CameraListRepo {

  Single<CameraListResponse> getAllCameras();
}
