/*
 * Carries the result of a related-cameras lookup: a success flag, the matched cameras and the
 * purchase description. Instances are built only through the static failure and success methods.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.common.interactor.BaseResponse;
import com.cysatro.webcams.objects.CameraObject;

import java.util.ArrayList;
import java.util.List;

public class CameraPackagesResponse extends BaseResponse {

    private final String purchaseDescription;
    private final List<CameraObject> cameras;

    private CameraPackagesResponse(boolean successful, List<CameraObject> cameras, String purchaseDescription) {
        super(successful);
        this.cameras = cameras;
        this.purchaseDescription = purchaseDescription;
    }

    private static CameraPackagesResponse  createCameraPackagesResponse(boolean successful, List<CameraObject> cameras, String purchaseDescription) {
        return new CameraPackagesResponse(successful, cameras, purchaseDescription);
    }

    /**
     * A failure carries an empty list and a null description, so callers can iterate getCameras
     * without a null check.
     */
    static CameraPackagesResponse failure() {
        return createCameraPackagesResponse(false, new ArrayList<>(), null);
    }

    /**
     * The success flag comes from the list: an empty list gives an unsuccessful response that
     * still keeps the description, and a null list throws NullPointerException.
     */
    static CameraPackagesResponse success(List<CameraObject> cameras, String purchaseDescription) {
        return createCameraPackagesResponse(!cameras.isEmpty(), cameras, purchaseDescription);
    }

    public List<CameraObject> getCameras() {
        return cameras;
    }

    public String getPurchaseDescription() {
        return purchaseDescription;
    }
}
