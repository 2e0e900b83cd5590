/*
 * Contract for loading the cameras related to one camera id.
 */
package com.cysatro.webcams.domain.camera_packages;

import io.reactivex.Single;

public interface CameraPackagesInteractor {

    Single<CameraPackagesResponse> getRelatedCameras(String cameraId);
}
