/*
 * Callbacks the live camera presenter uses to drive its screen: camera data and failures, batches
 * of hall-of-fame images, loading indicators, the clock text and replies to user actions.
 * is12HrTime and getHofColumnCount let the presenter read settings from the view.
 */
package com.cysatro.webcams.activities.live_camera;

import com.cysatro.common.mvp.View;
import com.cysatro.webcams.objects.CameraDetailsObject;
import com.cysatro.webcams.objects.HofImage;

import java.util.List;

public interface LiveCameraView extends View {

    void cameraFailure(String errorType);
    void doneGettingHofImages();
    void onCameraDataLoaded(CameraDetailsObject cameraDetailsObject);
    void getDetails();
    boolean is12HrTime();
    void likeToggled();
    /**
     * Receives the whole list after a refresh, but only the new batch when paging.
     */
    void onMoreImagesLoaded(List<HofImage> hofImages);
    void setTime(String timeString);
    void setupActivity();
    void setupGridViewAdapter();
    void share();
    void showProgressBarLoader(boolean show);
    void toggleActionBar();
    void toggleGrid();

    /**
     * The presenter multiplies this by 12 to set how far ahead of the end of the grid it loads
     * more images.
     */
    int getHofColumnCount();
}
