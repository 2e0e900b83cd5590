/*
 * Loads the cameras related to a camera in two steps. It first fetches the full camera list, then
 * hands that list to the packages repository, which matches package entries against it.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.webcams.domain.cameras.CameraListRepo;

import io.reactivex.Single;

import javax.inject.Inject;

class CameraPackagesInteractorImpl implements CameraPackagesInteractor {

    private final CameraPackagesRepo cameraPackagesRepo;
    private final CameraListRepo cameraListRepo;

    @Inject
    public CameraPackagesInteractorImpl(CameraPackagesRepo cameraPackagesRepo,
                                        CameraListRepo cameraListRepo) {
        this.cameraPackagesRepo = cameraPackagesRepo;
        this.cameraListRepo = cameraListRepo;
    }

    @Override
    public Single<CameraPackagesResponse> getRelatedCameras(String cameraId) {

        return cameraListRepo.getAllCameras()
                .flatMap(cameraListResponse -> {
                    // An unsuccessful list short-circuits to a failure response, and no package
                    // details are requested. An error signalled by getAllCameras itself passes
                    // through flatMap unchanged as an error.
                    if (cameraListResponse.isSuccessful()) {
                        return cameraPackagesRepo.getRelatedCameras(cameraId, cameraListResponse);
                    } else {
                        return Single.just(CameraPackagesResponse.failure());
                    }
                });
    }
}
