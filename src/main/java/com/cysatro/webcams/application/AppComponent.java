/*
 * Declares the app-wide dependency graph. It builds on CommonComponent and takes camera list,
 * all-camera HOF and liked camera bindings from three modules. It exposes their interactors and
 * the factories for the live camera and HOF timeline subcomponents.
 */
package com.cysatro.webcams.application;

import android.content.Context;

import com.cysatro.common.dagger_2.CommonComponent;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineComponent;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineModule;
import com.cysatro.webcams.domain.cameras.CameraListInteractor;
import com.cysatro.webcams.domain.cameras.CameraListModule;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofInteractor;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofModule;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraComponent;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasInteractor;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule;

import dagger.Component;

@AppScope
@Component(dependencies = {CommonComponent.class}, modules = {CameraListModule.class, AllCameraHofModule.class, LikedCamerasModule.class})
public interface AppComponent {

    // Each call returns a new subcomponent instance, which ComponentProviderImpl caches under an
    // id.
    LiveCameraComponent getLiveCameraComponent();

    // The module carries the interactor and camera id that the timeline subcomponent injects; a
    // null module is rejected.
    HofTimelineComponent hofTimelineComponent(HofTimelineModule module);

    CameraListInteractor getCameraListInteractor();

    AllCameraHofInteractor getAllCameraHofInteractor();

    LikedCamerasInteractor getLikedCamerasInteractor();

    Context getApplicationContext();

    HttpClient getHttpClient();

    NetworkUtil getNetworkUtil();
}
