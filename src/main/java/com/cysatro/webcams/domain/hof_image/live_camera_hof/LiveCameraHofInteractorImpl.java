/*
 * Builds a hof image interactor for live cameras by handing a fixed query URL, narrowed to one
 * camera when an id is given, to the shared abstract interactor.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import com.cysatro.webcams.domain.hof_image.AbstractHofImageInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageRepo;

class LiveCameraHofInteractorImpl extends AbstractHofImageInteractor implements LiveCameraHofInteractor {

    /**
     * Private, so instances come only from createLiveCameraHofInteractorImpl.
     */
    private LiveCameraHofInteractorImpl(HofImageRepo repo, String hofUrl) {
        super(repo, hofUrl);
    }

    static LiveCameraHofInteractor createLiveCameraHofInteractorImpl(HofImageRepo hofImageRepo, String camId) {
        String hofUrl = "https://www.camsite.example/mobile/appfiles/common/gethof.php?id=%1%&length=%2%&start=0&direction=older";
        // A null or empty camId leaves the URL without a camera parameter; camId "42" appends
        // "&camera=42" as is, without encoding.
        if (camId != null && !camId.isEmpty()) {
            hofUrl += "&camera=" + camId;
        }
        return new LiveCameraHofInteractorImpl(hofImageRepo, hofUrl);
    }
}
