/*
 * Uses the same endpoint as AllCameraFeed, narrowed to one camera by appending its id to the
 * query.
 */
package app.halloffame;

/**
 * The hall of fame of one camera, paged by the id of the last item held.
 */
public class CameraFeed extends AbstractFeed {
    /**
     * Ends with camera= so that the id concatenated in the constructor becomes that parameter's
     * value.
     */
    private static final String HOF_URL = "https://www.webcams.example/mobile/appfiles/common/gethof.php?id=%1%&length=%2%&start=0&direction=older&camera=";

    public CameraFeed(FeedSource source, String cameraId) {
        super(source, HOF_URL + cameraId);
    }
}
