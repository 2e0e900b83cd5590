/*
 * Turns a URI pattern into a request URL and runs it through the api client's cached call,
 * ignoring HTTP errors. Each response is mapped into a PageResult of CameraSummary items parsed
 * from JSON. An unsuccessful response or a parse failure gives an unsuccessful empty page. A
 * totalcount below one gives a successful empty page.
 */
package app.halloffame;

import app.api.ApiError;
import app.api.ApiService;
import app.api.BaseService;
import app.camera2.CameraSummary;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import com.cysatro.common.logging.ErrorLoggingUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class HofFeedSource extends BaseService implements FeedSource {

    protected HofFeedSource(ApiService apiClient) {
        super(apiClient);
    }

    private PageResult parseHof(ApiError response) {
        if (!response.isSuccessful()) {
            return PageResult.empty();
        }

        List<CameraSummary> items;

        try {
            items = new ArrayList<CameraSummary>();
            // A totalcount below one returns a successful empty page without reading hofdata,
            // unlike the failure paths.
            if (((JSONObject)response.getData()).getInt("totalcount") < 1) {
                return PageResult.of(items);
            }

            JSONArray hofData = ((JSONObject)response.getData()).getJSONArray("hofdata");
            for (int i = 0, len = hofData.length(); i < len; ++i) {
                JSONObject jsonObject = hofData.getJSONObject(i);
                // Every entry must carry all nine string keys. Both image URLs are URL-decoded as
                // UTF-8; the other fields are copied as they are.
                items.add(
                    new CameraSummary.Builder().setImageUrl(
                        java.net.URLDecoder.decode(jsonObject.getString("image_source"), "UTF-8")
                        ).setThumbnail(
                            java.net.URLDecoder.decode(jsonObject.getString("image_source_thumb"), "UTF-8")
                        ).setName(jsonObject.getString("name")
                        ).setComment(jsonObject.getString("description")
                        ).setDate(jsonObject.getString("date_added_string")
                        ).setId(jsonObject.getString("id")
                        ).setLabel(jsonObject.getString("hof_label_string")
                        ).setLocation(jsonObject.getString("location")
                        ).setIgnoreRelated(jsonObject.getString("ignore_related")
                    ).build()
                );
            }
            return PageResult.of(items);
        }
        catch (Exception e) {
            // Any exception, such as a missing key, drops the whole page: it goes to the error logger and
            // an unsuccessful empty page is returned.
            ErrorLoggingUtil.getErrorLogger().logThrowable(e);
            return PageResult.empty();
        }
    }

    @Override
    public Single fetch(String uriPattern, CameraSummary tail, int count) {
        // %1% becomes the tail's id, or "" without one; %2% becomes count. Example:
        // "a=%1%&n=%2%" with "42" and 60 gives "a=42&n=60".
        String uri = uriPattern.replace(
            "%1%",
            tail == null || tail.getId() == null
                ? "" : tail.getId()
        ).replace("%2%", count + "");

        // Parsing happens inside map and returns a PageResult even on failure, so bad JSON never
        // becomes an error of the Single.
        return apiClient.executeCached(ApiService.ApiRequest.ofIgnoringHttpErrors(uri)
        ).map(
            response -> parseHof((ApiError) response)
        );
    }
}
