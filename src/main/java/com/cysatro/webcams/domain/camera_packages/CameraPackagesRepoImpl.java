/*
 * Fetches package details for a camera over HTTP and turns the entries of its buy-all package into
 * full camera objects taken from an already loaded camera list. Parsing never throws to the
 * caller. A bad entry is logged and skipped, and any other parsing problem is logged and becomes a
 * failure response.
 */
package com.cysatro.webcams.domain.camera_packages;

import com.cysatro.common.logging.ErrorLoggingUtil;
import com.cysatro.common.network.AbstractRxWebRequester;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineScope;
import com.cysatro.webcams.domain.cameras.CameraListResponse;
import com.cysatro.webcams.objects.CameraObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HofTimelineScope
class CameraPackagesRepoImpl extends AbstractRxWebRequester implements CameraPackagesRepo {

    private static final String CAM_PACKAGE_URL = "https://www.camworld.example/mobile/appfiles/common/gethofdetails.php?id=%1%";

    @Inject
    CameraPackagesRepoImpl(HttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public Single<CameraPackagesResponse> getRelatedCameras(String cameraId, CameraListResponse cameraListResponse) {

        // A null cameraId throws NullPointerException here, before any request is made.
        String url = CAM_PACKAGE_URL.replace("%1%", cameraId);
        HttpClient.HttpRequest request = HttpClient.HttpRequest.fromUrl(url);

        // Parsing runs inside map, on the thread that delivers the network response.
        return httpClient.getJson(request).map(networkResponse -> parseJson(networkResponse, cameraListResponse));
    }

    private static CameraPackagesResponse parseJson(NetworkResponse<JSONObject> json, CameraListResponse cameraListResponse) {

        if (!json.isSuccessful()) {
            return CameraPackagesResponse.failure();
        }

        try {
            JSONObject jsonObject = json.getData();
            List<CameraObject> cameraObjects = new ArrayList<>();
            // Expected shape: packages.buy_all.camera_full, an object whose values are camera
            // entries. A missing level throws JSONException, which the outer catch turns into a
            // failure.
            JSONObject packageObject = jsonObject.getJSONObject("packages").getJSONObject("buy_all");
            JSONObject camerasObject = packageObject.getJSONObject("camera_full");
            Iterator<String> iter = camerasObject.keys();

            while (iter.hasNext()) {
                // An entry without id or title is logged and skipped, and the remaining entries
                // still load.
                try {
                    String objectName = iter.next();
                    JSONObject cameraJsonObject = camerasObject.getJSONObject(objectName);
                    String camId = cameraJsonObject.getString("id");
                    String title = cameraJsonObject.getString("title");
                    CameraObject cameraObject = new CameraObject();

                    cameraObject.setCamId(camId);
                    cameraObject.setTitle(title);

                    //Now we need to get the actual camera object from the camera list.
                    List<CameraObject> allCameras = cameraListResponse.getAllCameras();
                    // Only cameras found in the full list are kept, and the list's own objects are
                    // returned. For example, three entries where one lacks a title and one has an
                    // id not in the list give one camera and a success.
                    CameraObject foundCamera = getCameraById(cameraObject, allCameras);

                    if (foundCamera != null) {
                        cameraObjects.add(foundCamera);
                    }
                } catch (JSONException e) {
                    ErrorLoggingUtil.getErrorLogger().logException(e);
                }
            }
            if (cameraObjects.isEmpty()) {
                return CameraPackagesResponse.failure();
            } else {
                return CameraPackagesResponse.success(cameraObjects, cameraListResponse.getPurchaseDescription());
            }

        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
        }
        return CameraPackagesResponse.failure();
    }

    /**
     * Linear search that returns the first camera whose id equals the parsed id, or null. List
     * entries with a null id are skipped.
     */
    private static CameraObject getCameraById(CameraObject cameraObject, List<CameraObject> allCameras) {
        for (CameraObject current : allCameras) {
            String currentId = current.getCamId();
            if (currentId != null && currentId.equals(cameraObject.getCamId())) {
                return current;
            }
        }
        return null;
    }
}
