/*
 * Serves the user's liked cameras from the local database as one asynchronous result, wrapped in a
 * response that is always marked successful.
 */
package com.cysatro.webcams.database.liked_cameras;

import com.cysatro.webcams.database.DBManager;
import com.cysatro.webcams.domain.liked_cameras.LikedCameraResponse;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasRepo;
import com.cysatro.webcams.objects.CameraObject;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class LikedCameraDbRepo implements LikedCamerasRepo {
    private final DBManager dbManager;

    @Inject
    LikedCameraDbRepo(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public Single<LikedCameraResponse> getLikedCameras() {
        // fromCallable defers the database read until subscription, so it runs on the scheduler
        // the caller subscribes on; an exception from getLikes arrives as an error, not as a
        // failed response.
        return Single.fromCallable(() -> {
            List<CameraObject> likedCameras = dbManager.getLikes();
            return new LikedCameraResponse(true, likedCameras);
        });
    }
}
