/*
 * Source of the stored liked cameras, read as a single asynchronous response.
 */
package com.cysatro.webcams.domain.liked_cameras;

import io.reactivex.Single;

public interface LikedCamerasRepo {
    Single<LikedCameraResponse> getLikedCameras();
}
