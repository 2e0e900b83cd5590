/*
 * Loads one camera's HOF image records over HTTP, parses the JSON into HofImage objects and passes
 * them to a callback. The camera id is put into the URL template once, at construction. Each call
 * then fills in the last image id, so each distinct id gives one request URL. Successfully parsed
 * lists are kept in memory per URL, so asking again with the same id returns the stored list
 * without a request. Any HTTP failure or parse error ends in callback.onFailure.
 */
package com.cysatro.webcams.network.hof_repo;

import android.content.Context;

import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.objects.HofImage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HofImagesRepoImpl implements HofImagesRepo {

    /**
     * %1% is replaced by the camera id in the constructor and %2% by lastImageId on each call;
     * start and length are fixed at 0 and 60.
     */
    private final String HOF_URL = "https://www.vistacast.example/mobile/appfiles/common/gethof.php?camera=%1%&start=0&length=60&direction=older&id=%2%";
    private final AsyncHttpClient client;
    private final Context context;
    private final String url;
    /**
     * Keyed by the filled-in URL before ServerSetting.apply. Entries are added only after a page
     * parses fully and are not removed here.
     */
    private final Map<String, List<HofImage>> hofImagesCache = new HashMap<>();

    private HofImagesRepoImpl(AsyncHttpClient client, String cameraId, Context context) {
        this.client = client;
        // String.replace swaps every %1%, e.g. cameraId "42" gives "...camera=42&..."; a null
        // cameraId throws NullPointerException here.
        this.url = HOF_URL.replace("%1%", cameraId);
        this.context = context;
    }

    public static HofImagesRepoImpl createHofImagesRepoImpl(AsyncHttpClient client, String cameraId, Context context) {
        return new HofImagesRepoImpl(client, cameraId, context);
    }

    @Override
    public void getHofImages(final String lastImageId, final HofImageCallback callback) {
        // For example, lastImageId "981" yields a URL ending "&id=981", which is also the cache
        // key; a null id throws NullPointerException.
        final String api = url.replace("%2%", lastImageId);
        // A cache hit calls onSuccess synchronously on the caller's thread before returning, while
        // a miss calls back later from the response handler, so callers must accept either timing.
        if(hofImagesCache.containsKey(api)) {
            callback.onSuccess(hofImagesCache.get(api));
            return;
        }
        // The request goes to the result of ServerSetting.apply, but the cache key stays the
        // unmodified api string.
        client.get(context, ServerSetting.apply(api), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<HofImage> hofImages = new ArrayList<>();
                try {
                    // A missing "hofdata" array or any missing field in any entry throws
                    // JSONException. That fails the whole page: nothing is cached and onFailure is
                    // called.
                    JSONArray jsonArray = response.getJSONArray("hofdata");
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        hofImages.add(new HofImage.Builder()
                                .setImageUrl(URLDecoder.decode(obj.getString("image_source"), "UTF-8"))
                                .setThumbnail(URLDecoder.decode(obj.getString("image_source_thumb"), "UTF-8"))
                                .setName(obj.getString("name"))
                                .setComment(obj.getString("description"))
                                .setDate(obj.getString("date_added_string"))
                                .setId(obj.getString("id"))
                                .setLabel(obj.getString("hof_label_string"))
                                .setLocation(obj.getString("location"))
                                .setIgnore_related(obj.getString("ignore_related"))
                                .build());
                    }
                    // The same list instance is cached and handed to the callback, so changes a
                    // caller makes to it show up on later cache hits; an empty "hofdata" array
                    // caches an empty list.
                    hofImagesCache.put(api, hofImages);
                    callback.onSuccess(hofImages);
                } catch (Exception e) {
                    e.toString();
                    callback.onFailure();
                }
            }

            // These three overloads cover failures whose body arrived as text, a JSON array or a
            // JSON object. Each reports only onFailure, without status code or body.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                callback.onFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onFailure();
            }
        });
    }
}
