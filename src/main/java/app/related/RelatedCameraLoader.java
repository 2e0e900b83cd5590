/*
 * Joins two sources. The webcam list loads first, and only if it succeeded are the package's ids
 * fetched and looked up in it. The Single emits a RelatedCamerasResult, and errors from either
 * load reach the subscriber as Single errors.
 */
package app.related;

import app.camera2.CameraItem;
import app.timeline.TimelineDataSource;
import app.webcams.WebcamList;
import app.webcams.WebcamListSource;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cameras related to a HOF entry: the entry's package names camera ids, which are
 * looked up in the webcam list. Ids missing from the list are dropped; none found is a failure.
 */
public class RelatedCameraLoader {
    private final TimelineDataSource packages;
    private final WebcamListSource webcams;

    public RelatedCameraLoader(TimelineDataSource packages, WebcamListSource webcams) {
        this.packages = packages;
        this.webcams = webcams;
    }

    public Single load(String id) {
        return webcams.load().flatMap(list -> {
            WebcamList webcamList = (WebcamList) list;
            // An unsuccessful list returns early without calling the package source.
            if (!webcamList.isSuccessful()) {
                return Single.just(RelatedCamerasResult.failure());
            }
            return packages.load(id).map(ids -> match((List<String>) ids, webcamList));
        });
    }

    /**
     * Keeps the package's id order, and each id takes the first camera in the list with that id,
     * so a repeated id in the package gives a repeated camera. Example: ids [a, x, b] against a
     * list holding a and b gives [a, b], marked as success.
     */
    private static RelatedCamerasResult match(List<String> ids, WebcamList webcamList) {
        List<CameraItem> cameras = new ArrayList<>();
        for (String id : ids) {
            for (CameraItem camera : (List<CameraItem>) webcamList.getCameras()) {
                if (id.equals(camera.getCameraId())) {
                    cameras.add(camera);
                    break;
                }
            }
        }
        // The description comes from the webcam list, not from the package.
        return cameras.isEmpty()
                ? RelatedCamerasResult.failure()
                : RelatedCamerasResult.success(cameras, webcamList.getDescription());
    }
}
