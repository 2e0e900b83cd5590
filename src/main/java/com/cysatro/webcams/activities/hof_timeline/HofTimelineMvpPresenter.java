/*
 * Package-private, so only this package's screens and HofTimelinePresenterImpl use it; it adds the
 * timeline's actions to the Presenter lifecycle.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.common.mvp.Presenter;
import com.cysatro.webcams.objects.CameraObject;

/**
 * What a screen asks of HofTimelinePresenterImpl. HofTimelinePresenter is the class of the newer
 * app.* screens, so this contract has its own name.
 */
interface HofTimelineMvpPresenter extends Presenter<HofTimelineMvpView> {

    void onToGoLiveCameraPressed(String cameraId);

    void onCameraSelectedFromDialog(CameraObject cameraObject);

    void reachedEndOfList();

    void shareImage(String imagePath);
}
