/*
 * Result wrapper for a camera details request, built only through two factories: failure carries
 * no details object, success carries the given one. Each passes its success flag to BaseResponse.
 */
package com.cysatro.webcams.objects;

import com.cysatro.common.interactor.BaseResponse;

public class CameraDetailsResponse extends BaseResponse {
    private final CameraDetailsObject cameraDetailsObject;

    private CameraDetailsResponse(boolean success, CameraDetailsObject cameraDetailsObject) {
        super(success);
        this.cameraDetailsObject = cameraDetailsObject;
    }

    public static CameraDetailsResponse failure() {
        return new CameraDetailsResponse(false, null);
    }

    public static CameraDetailsResponse success(CameraDetailsObject cameraDetailsObject) {
        return new CameraDetailsResponse(true, cameraDetailsObject);
    }

    /**
     * Returns null for any response made by failure().
     */
    public CameraDetailsObject getCameraDetailsObject() {
        return cameraDetailsObject;
    }
}
