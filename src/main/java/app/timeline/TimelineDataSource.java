/*
 * Network source for RelatedCameraLoader. load fills the entry id into the URL, sends the request
 * through the inherited apiClient, and maps the reply to a list of camera ids. Parsing never
 * throws; every failure collapses to a list that the loader then treats as having no related
 * cameras.
 */
package app.timeline;

import com.cysatro.common.logging.ErrorLoggingUtil;

import app.api.ApiError;
import app.api.ApiService;
import app.api.BaseService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads a HOF entry's package details: the ids of the cameras in packages.buy_all.camera_full.
 */
public class TimelineDataSource extends BaseService {
    private static final String PACKAGE_URL = "https://www.camworld.example/mobile/appfiles/common/gethofdetails.php?id=%1%";

    public TimelineDataSource(ApiService apiService) {
        super(apiService);
    }

    /**
     * Emits the camera ids in the package's order; a failed request or a malformed reply gives an
     * empty list.
     */
    public Single load(String id) {
        // Replaces every %1% in the URL with the id.
        ApiService.ApiRequest request = ApiService.ApiRequest.of(PACKAGE_URL.replace("%1%", id));
        return apiClient.execute(request).map(result -> parse((ApiError) result));
    }

    private static List<String> parse(ApiError result) {
        List<String> ids = new ArrayList<>();
        // Returns the empty list before reading any JSON when there is no data or the reply was
        // unsuccessful.
        if (!result.isSuccessful() || result.getData() == null) {
            return ids;
        }
        try {
            // Each getJSONObject throws if its key is missing or its value is not an object. The
            // catch logs that and returns the ids collected up to that point.
            JSONObject cameras = ((JSONObject) result.getData())
                    .getJSONObject("packages").getJSONObject("buy_all").getJSONObject("camera_full");
            // Ids come from each entry's id field, not from the keys. Example: camera_full
            // {"k1":{"id":"5"}} gives ["5"].
            Iterator<String> keys = cameras.keys();
            while (keys.hasNext()) {
                ids.add(cameras.getJSONObject(keys.next()).getString("id"));
            }
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
        }
        return ids;
    }
}
