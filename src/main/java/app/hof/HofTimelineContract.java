/*
 * Presenter side of the timeline screen: paging, related-camera lookup by HOF id, image download
 * and camera choice.
 */
package app.hof;

import app.camera2.CameraItem;
import com.cysatro.common.mvp.View;

/**
 * What the timeline activity asks of its presenter.
 */
public interface HofTimelineContract {

    void attach(View view);

    void loadMore();

    void loadRelatedCameras(String id);

    void downloadImage(String imageUrl);

    void selectCamera(CameraItem camera);
}
