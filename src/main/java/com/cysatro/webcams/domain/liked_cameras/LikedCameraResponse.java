/*
 * Result of a liked cameras query: a success flag held by BaseResponse, plus the camera list.
 */
package com.cysatro.webcams.domain.liked_cameras;

import com.cysatro.common.interactor.BaseResponse;
import com.cysatro.webcams.objects.CameraObject;

import java.util.ArrayList;
import java.util.List;

public class LikedCameraResponse extends BaseResponse {

    private final List<CameraObject> cameraObjects;

    public LikedCameraResponse(boolean isSuccessful, List<CameraObject> cameraObjects) {
        super(isSuccessful);
        this.cameraObjects = cameraObjects;
    }

    /**
     * A failure carries an empty list rather than null, so callers can iterate without a null
     * check.
     */
    public static LikedCameraResponse failure() {
        return new LikedCameraResponse(false, new ArrayList<>());
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getCameraObjects.
     */
    public static LikedCameraResponse success(List<CameraObject> cameraObjects) {
        return new LikedCameraResponse(true, cameraObjects);
    }

    public List<CameraObject> getCameraObjects() {
        return cameraObjects;
    }
}
