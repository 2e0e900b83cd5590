/*
 * Built only through success and failure; the successful flag is kept by BaseResponse.
 */
package app.related;

import app.camera2.CameraItem;
import com.cysatro.common.interactor.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of one HOF entry's package, with the package's purchase description.
 */
public class RelatedCamerasResult extends BaseResponse {
    private final List<CameraItem> cameras;
    private final String description;

    private RelatedCamerasResult(boolean successful, List<CameraItem> cameras, String description) {
        super(successful);
        this.cameras = cameras;
        this.description = description;
    }

    public static RelatedCamerasResult success(List<CameraItem> cameras, String description) {
        // The list is stored as passed and not checked for emptiness; RelatedCameraLoader only
        // calls this with at least one camera.
        return new RelatedCamerasResult(true, cameras, description);
    }

    public static RelatedCamerasResult failure() {
        // A failure carries an empty list instead of null, so callers can iterate it without a
        // check; the description is null.
        return new RelatedCamerasResult(false, new ArrayList<>(), null);
    }

    public List<CameraItem> getCameras() {
        return cameras;
    }

    /**
     * The purchase description of the camera list, shown when a related camera is locked.
     */
    public String getDescription() {
        return description;
    }
}
