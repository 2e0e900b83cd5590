/*
 * Fetches one camera's details from a JSON endpoint and caches the parsed result in a static map
 * keyed by request URL, shared by every instance. Each instance is made through
 * createCameraDetailsRepoImpl for a single camera id. getCameraDetails returns the cached object
 * when present; otherwise it issues an HttpClient GET and maps the JSON through parseResponse,
 * which stores each success in the cache. clearCache empties the shared map for all cameras.
 */
package com.cysatro.webcams.network.camera_details_repo;

import android.os.Build;

import com.cysatro.common.logging.ErrorLoggingUtil;
import com.cysatro.common.network.ErrorType;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.webcams.objects.CameraDetailsObject;
import com.cysatro.webcams.objects.CameraDetailsResponse;

import io.reactivex.Single;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraDetailsRepoImpl implements CameraDetailsRepo {

    private final HttpClient httpClient;
    private final String api;

    /**
     * Static, so cached details outlive each repo object, and clearCache on any instance empties
     * the map for every camera.
     */
    private static final HashMap<String, CameraDetailsObject> detailsCache = new HashMap<>();

    private CameraDetailsRepoImpl(String cameraId, HttpClient httpClient) {
        this.httpClient = httpClient;
        // The URL carries the device model and OS release, and the camera id is appended last, so
        // each id yields its own cache key.
        final String URL = "https://www.skyview.example/mobile/appfiles/livecams/camDetails.php?p=SkyviewDroid&device=android&model=" + Build.MODEL + "&v=" + Build.VERSION.RELEASE + "&ver=1.1.0";
        api = URL + "&id=" + cameraId;


        System.out.println(api);
    }

    public static CameraDetailsRepoImpl createCameraDetailsRepoImpl(String cameraId, HttpClient httpClient) {
        return new CameraDetailsRepoImpl(cameraId, httpClient);
    }

    /**
     * Reads only the first element of the Camera.Cam array, and every field listed is required,
     * with Likes read as an int. An empty array or a single missing or mistyped field logs the
     * exception plus the raw response and returns a failure without caching.
     */
    private static CameraDetailsResponse parseResponse(NetworkResponse<JSONObject> response) {

        // NOTE:
        // The Camera has a child of Cam that contains a single item:
        // we need to process this

        JSONObject output = response.getData();

        String details, loc, temp, geo, TZ, page, rot, metar, tlapse, live, still, interval;
        String state, type, pic_update, backclip, hof_label, hofpath, group, name, beautyshot, disableLogo;
        int likes;

        try {
            JSONArray camera = output.getJSONObject("Camera").getJSONArray("Cam");
            JSONObject info = camera.getJSONObject(0);

            details = info.getString("Description");
            loc = info.getString("Location");
            temp =  info.getString("Temp");
            geo = info.getString("Coords");
            TZ = info.getString("TimeZoneName");
            page = info.getString("Webpage");
            rot = info.getString("Rotate");
            metar = info.getString("Metar");
            tlapse = info.getString("TimelapsePath");
            live = info.getString("LiveStreamPath");
            still = info.getString("StaticImage");
            interval = info.getString("UpdateInterval");
            state = info.getString("cam_state");
            type = info.getString("CamType");
            pic_update = info.getString("LiveImagePath");
            backclip = info.getString("BackupClip");
            likes = info.getInt("Likes");
            hof_label = info.getString("hof_label");
            hofpath = info.getString("hofpath");
            group = info.getString("group");
            name = info.getString("Name");
            beautyshot = info.getString("BeautyShot");
            disableLogo = info.getString("disable_logo");

        } catch(Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
            ErrorLoggingUtil.getErrorLogger().logException(new Exception(response.toString()));
            return CameraDetailsResponse.failure();
        }



        CameraDetailsObject data = new CameraDetailsObject.Builder()
                .setDescription(details)
                .setLocation(loc)
                .setTemp(temp)
                .setCoordinates(geo)
                .setTimeZone(TZ)
                .setWebPage(page)
                .setRotate(rot)
                .setMetar(metar)
                .setTimeLapsePath(tlapse)
                .setLiveStreamPath(live)
                .setStaticImage(still)
                .setUpdateInterval(interval)
                .setCamState(state)
                .setCamType(type)
                .setLiveImagePath(pic_update)
                .setBackupClip(backclip)
                .setLikes(likes)
                .setHofLabel(hof_label)
                .setHofPath(hofpath)
                .setGroup(group)
                .setName(name)
                .setBeautyShot(beautyshot)
                .setDisabledLogo(disableLogo)
                .build();

        // Only fully parsed results reach the cache. They are keyed by the URL of the request
        // actually sent, which getCameraDetails looks up through api.
        detailsCache.put(response.getRequest().getUrl(), data);

        return CameraDetailsResponse.success(data);
    }

    @Override
    public void clearCache() {
        detailsCache.clear();
    }

    @Override
    public Single<CameraDetailsResponse> getCameraDetails() {

        // A cache hit returns an already successful Single without any network call.
        CameraDetailsObject cachedCams = detailsCache.get(api);
        if(cachedCams != null) return Single.just(CameraDetailsResponse.success(cachedCams));

        // Every error type except connection errors is marked for logging.
        HttpClient.HttpRequest request = new HttpClient.HttpRequest.Builder()
                .errorsToLog(ErrorType.ALL_BUT_CONNECTION)
                .url(api)
                .build();

        Single<NetworkResponse<JSONObject>> response = httpClient.getJson(request);
        // Parsing runs inside map, so the cache is filled only when the Single is subscribed and
        // the request succeeds.
        return response.map(CameraDetailsRepoImpl::parseResponse);
    }
}
