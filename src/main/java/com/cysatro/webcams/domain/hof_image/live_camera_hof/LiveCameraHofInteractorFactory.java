/*
 * Keeps at most one live camera hof interactor per live camera scope. The interactor is built from
 * the injected repo and a camera id on the first init call.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import com.cysatro.webcams.domain.hof_image.HofImageRepo;

import javax.inject.Inject;

@LiveCameraScope
public class LiveCameraHofInteractorFactory {

    private final HofImageRepo hofImageRepo;
    /**
     * Null until initLiveCameraHofInteractor runs, so getLiveCameraHofInteractor returns null
     * before that.
     */
    private LiveCameraHofInteractor liveCameraHofInteractor;

    @Inject
    LiveCameraHofInteractorFactory(HofImageRepo hofImageRepo) {
        this.hofImageRepo = hofImageRepo;
    }

    public LiveCameraHofInteractor getLiveCameraHofInteractor() {
        return liveCameraHofInteractor;
    }

    public LiveCameraHofInteractor initLiveCameraHofInteractor(String camId) {
        // Only the first call builds an interactor; later calls return the cached one and ignore
        // their camId, so init with "7" and then "9" still yields the interactor for "7".
        if (liveCameraHofInteractor == null) {
            liveCameraHofInteractor = LiveCameraHofInteractorImpl.createLiveCameraHofInteractorImpl(hofImageRepo, camId);
        }
        return liveCameraHofInteractor;
    }
}
