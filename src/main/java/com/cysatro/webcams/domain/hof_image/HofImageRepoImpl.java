/*
 * Fetches one page of hof images over HTTP and turns the JSON reply into a HofImageResponse. The
 * URL template gets the start image id in %1% and the page size in %2%. The reply's image array is
 * then parsed into HofImage objects in array order. Any parsing problem is logged and reported as
 * a failure instead of being thrown.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.common.logging.ErrorLoggingUtil;
import com.cysatro.common.network.AbstractRxWebRequester;
import com.cysatro.common.network.ErrorType;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.webcams.objects.HofImage;

import io.reactivex.Single;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

class HofImageRepoImpl extends AbstractRxWebRequester implements HofImageRepo {

    @Inject
    protected HofImageRepoImpl(HttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public Single<HofImageResponse> getHofImages(String hofUrl, HofImage startImage, int maxImages) {
        // A null start image or a null id becomes an empty string. For example, id abc and
        // maxImages 60 put abc in place of %1% and 60 in place of %2%.
        String convertedUrl = hofUrl.replace("%1%",
                (startImage == null || startImage.getId() == null) ? "" : startImage.getId())
                .replace("%2%", "" + maxImages);

        // this request is built but not used; the call below builds its own
        new HttpClient.HttpRequest.Builder().url(convertedUrl)
                .errorsToLog(ErrorType.ALL_BUT_CONNECTION).build();
        // Errors emitted by the HTTP client are not caught here and reach the caller's error
        // handling; only an unsuccessful NetworkResponse becomes a failure.
        return httpClient.getJson(HttpClient.HttpRequest.fromUrlLogHttpErrors(convertedUrl))
                .map(this::parseResponse);
    }

    private HofImageResponse parseResponse(NetworkResponse<JSONObject> response) {
        if (!response.isSuccessful()) {
            return HofImageResponse.failure();
        }
        try {
            List<HofImage> hofImages = new ArrayList<>();

            // just return successful if there are no images
            if (response.getData().getInt("totalcount") < 1) {
                return HofImageResponse.success(hofImages);
            }

            JSONArray imageData = response.getData().getJSONArray("hofdata");
            int numberOfImages = imageData.length();
            for (int i = 0; i < numberOfImages; i++) {
                JSONObject hofImageObj = imageData.getJSONObject(i);
                HofImage hofImage = new HofImage.Builder()
                        .setImageUrl(URLDecoder.decode(hofImageObj.getString("image_source"), "UTF-8"))
                        .setThumbnail(URLDecoder.decode(hofImageObj.getString("image_source_thumb"), "UTF-8"))
                        .setName(hofImageObj.getString("name"))
                        .setComment(hofImageObj.getString("description"))
                        .setDate(hofImageObj.getString("date_added_string"))
                        .setId(hofImageObj.getString("id"))
                        .setLabel(hofImageObj.getString("hof_label_string"))
                        .setLocation(hofImageObj.getString("location"))
                        .setIgnore_related(hofImageObj.getString("ignore_related"))
                        .build();

                hofImages.add(hofImage);
            }

            return HofImageResponse.success(hofImages);
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
            return HofImageResponse.failure();
        }
    }
}
