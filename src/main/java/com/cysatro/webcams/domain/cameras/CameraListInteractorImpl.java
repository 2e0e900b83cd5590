package com.cysatro.webcams.domain.cameras;

import com.cysatro.webcams.application.Webcams;
import app.resources.PreferenceStore;
import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Interactor responsible for performing any business logic necessary for fetching cameras.
 * Maintains an in-memory cache of the most recent response.
 */
public class CameraListInteractorImpl implements CameraListInteractor {

  private final CameraListRepo cameraListRepo;
  private final PreferenceStore preferences;

  /**
   * Holds only the last successful response and is never reset to null once set.
   */
  private CameraListResponse cachedCameras = null;

  @Inject
  CameraListInteractorImpl(CameraListRepo cameraListRepo, PreferenceStore preferences) {
    this.cameraListRepo = cameraListRepo;
    this.preferences = preferences;
  }

  @Override
  public Single<CameraListResponse> getCameras(boolean fetchNew) {
    // if we have some cameras in memory and we don't want to fetch fresh cameras, return the cached
    // cameras
    if (cachedCameras != null && !fetchNew) {
      return Single.just(cachedCameras);
    }

    return cameraListRepo
        .getAllCameras()
        .flatMap(
            cameraResponse -> {
              // An unsuccessful response leaves the earlier cache in place, and the cached
              // response is what gets emitted.
              if (cameraResponse.isSuccessful()) {
                cachedCameras = cameraResponse;
                Webcams.webStoreCameras = cameraResponse.getPremiumCameras();
                // The players show this text over an offline camera's archive clip.
                preferences.setOfflineMessage(cameraResponse.getOfflineMessage());
              }
              return Single.just(cachedCameras);
            })
        .onErrorResumeNext(
            throwable ->
                cachedCameras != null
                    ? Single.just(cachedCameras)
                    : Single.just(CameraListResponse.failure()));
  }
}
