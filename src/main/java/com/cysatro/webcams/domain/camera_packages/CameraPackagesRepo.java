/*
 * Contract for finding the cameras related to one camera id, matched against a full camera list
 * the caller has already loaded.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.webcams.domain.cameras.CameraListResponse;

import io.reactivex.Single;

public interface CameraPackagesRepo {

    Single<CameraPackagesResponse> getRelatedCameras(String cameraId, CameraListResponse cameraListResponse);
}
