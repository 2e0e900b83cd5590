/*
 * Package-private, so only the timeline package sees it. The presenter passes it CameraObject and
 * HofImage lists to show cameras and images, the purchase dialog and the live screen.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.HofImage;

import java.util.List;

/**
 * The screen HofTimelinePresenterImpl drives: HofTimelineView's operations plus those that take
 * the com.cysatro.webcams.objects types.
 */
interface HofTimelineMvpView extends HofTimelineView {

    void displayCameraList(List<CameraObject> cameraObjects);

    void setHofImages(List<HofImage> hofImages);

    void onHofImageSuccess(List<HofImage> hofImages);

    void showPurchaseDialog(CameraObject cameraObject, String purchaseDescription);

    void goToLiveCameraActivity(CameraObject cameraObject);
}
