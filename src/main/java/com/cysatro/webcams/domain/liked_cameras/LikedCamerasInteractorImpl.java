/*
 * Produces the liked cameras that still exist in the full camera list. getLikedCameras loads all
 * cameras first, then flatMaps into a query of the liked repo and keeps the liked entries whose
 * camId matches an available camera. Each response built here is a success, with an empty list
 * when either list is empty or unsuccessful or the liked query fails. An error from the
 * all-cameras query is not caught and reaches the subscriber.
 */
package com.cysatro.webcams.domain.liked_cameras;

import com.cysatro.webcams.domain.cameras.CameraListRepo;
import com.cysatro.webcams.objects.CameraObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LikedCamerasInteractorImpl implements LikedCamerasInteractor {
    private final LikedCamerasRepo likedCamerasRepo;
    private final CameraListRepo cameraListRepo;

    @Inject
    LikedCamerasInteractorImpl(LikedCamerasRepo repo, CameraListRepo cameraListRepo) {
        likedCamerasRepo = repo;

        this.cameraListRepo = cameraListRepo;
    }

    /**
     * Matching is by camId in nested loops. The added object comes from allCameras, not from the
     * liked row, and output order follows the liked list. For example, liked A and C checked
     * against A, B, C gives A then C, and an A listed twice in allCameras is added twice.
     */
    private Single<LikedCameraResponse> checkLikedListAgainstAvailableCameras(List<CameraObject> allCameras) {
        // check each camera entry in the returned DB result, match to a cameraObject in allCameras,
        // and only add the matching verified objects

        return likedCamerasRepo.getLikedCameras()
                .map(result -> {
                    if (result.isSuccessful() && !result.getCameraObjects().isEmpty()) {
                        List<CameraObject> onlyLikedAndAvailableCameras = new ArrayList<>();
                        for (CameraObject likedCameraObject : result.getCameraObjects()) {
                            for (CameraObject refCameraObject : allCameras) {
                                // A liked entry with a null camId throws here; map turns that into
                                // an error, which onErrorReturnItem replaces with an empty
                                // success.
                                if (likedCameraObject.getCamId().equals(refCameraObject.getCamId())) {
                                    onlyLikedAndAvailableCameras.add(refCameraObject);
                                }
                            }
                        }
                        return LikedCameraResponse.success(onlyLikedAndAvailableCameras);
                    } else {
                        return LikedCameraResponse.success(new ArrayList<>());
                    }
                }).onErrorReturnItem(LikedCameraResponse.success(new ArrayList<>()));

    }

    @Override
    public Single<LikedCameraResponse> getLikedCameras() {
        return cameraListRepo.getAllCameras()
                .flatMap(responseObj -> {
                    if (responseObj.isSuccessful() && !responseObj.getAllCameras().isEmpty()) {
                        return checkLikedListAgainstAvailableCameras(responseObj.getAllCameras());
                    } else {
                        return Single.just(LikedCameraResponse.success(new ArrayList<>()));
                    }
                });
    }
}
