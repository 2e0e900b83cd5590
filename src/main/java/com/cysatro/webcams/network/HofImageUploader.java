/*
 * Sends a GET request for a given image reference and reports the stored image path that the
 * server returns. The reference given to the constructor is appended to a fixed query URL, which
 * passes through ServerSetting.apply before sending. Every HTTP error overload, and any reply
 * without "success" equal to "1", ends in onUploadFailure. Otherwise the "img_path" value goes to
 * onUploadSuccessful.
 */
package com.cysatro.webcams.network;

import com.cysatro.common.network.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HofImageUploader {

    public interface ImageUploadListener {
        void onUploadSuccessful(String imagePath);

        void onUploadFailure();
    }

    private final AsyncHttpClient asyncHttpClient;
    /**
     * The image reference is appended right after the trailing im= parameter.
     */
    private final String UPLOAD_ENDPOINT = "https://www.skyview.example/swf/cam_player/get_snapshot_popup_stream.php?mobile=1&im=";
    private final String imageUrl;

    public HofImageUploader(String image) {
        asyncHttpClient = new AsyncHttpClient();
        imageUrl = image;
    }

    /**
     * Returns at once; the listener is called later from the response handler.
     */
    public void uploadImageToHof(ImageUploadListener imageUploadListener) {
        asyncHttpClient.get( ServerSetting.apply(UPLOAD_ENDPOINT + imageUrl), new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                imageUploadListener.onUploadFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                imageUploadListener.onUploadFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                imageUploadListener.onUploadFailure();
            }

            // A success flag of "1" with a readable img_path passes that path on. If img_path is
            // missing, the exception skips the return and a failure is reported.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getString("success").contentEquals("1")) {
                        String imagePath = response.getString("img_path");
                        imageUploadListener.onUploadSuccessful(imagePath);
                        return;
                    }

                } catch (Exception e) {
                    // Malformed response is treated as a failed upload below
                }

                imageUploadListener.onUploadFailure();


            }
        });
    }




}
