/*
 * Contract for building and reaching DI components. The app component must be initialized with a
 * context before anything else. The live camera and timeline components are then created, looked
 * up and released by the int id that their init method returns.
 */
package com.cysatro.webcams.application;

import android.content.Context;

import com.cysatro.webcams.activities.hof_timeline.HofTimelineComponent;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraComponent;

public interface ComponentProvider {

    AppComponent initAppComponent(Context context);

    AppComponent getAppComponent();

    /**
     * The returned id is the only handle to the cached component; pass it to the get and clear
     * methods.
     */
    int initLiveCameraComponent();
    LiveCameraComponent getLiveCameraComponent(int id);
    void clearLiveCameraComponent(int id);

    int initHofTimelineComponent(int cameraId, HofImageInteractor hofImageInteractor);
    HofTimelineComponent getHofTimelineComponent(int id);
    void clearHofTimelineComponent(int id);
}
