/*
 * Contract for fetching the liked cameras asynchronously as a single response.
 */
package com.cysatro.webcams.domain.liked_cameras;

import io.reactivex.Single;

public interface LikedCamerasInteractor {
    Single<LikedCameraResponse> getLikedCameras();
}
