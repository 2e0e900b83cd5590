/*
 * Contract for fetching one camera's details as an Rx Single, with a way to drop cached results.
 */
package com.cysatro.webcams.network.camera_details_repo;

import com.cysatro.webcams.objects.CameraDetailsResponse;

import io.reactivex.Single;

public interface CameraDetailsRepo {

    void clearCache();

    Single<CameraDetailsResponse> getCameraDetails();
}
