/*
 * Declares the one call that yields the camera list as a Single, with a flag that asks for a fresh
 * fetch.
 */
package com.cysatro.webcams.domain.cameras;

import io.reactivex.Single;

public interface CameraListInteractor {

  Single<CameraListResponse> getCameras(boolean fetchNew);
}
