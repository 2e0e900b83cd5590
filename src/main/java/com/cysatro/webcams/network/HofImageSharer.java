/*
 * Posts a shared image to a server endpoint together with the camera's sharing details and reports
 * the outcome through a ShareListener. ShareInfo, built once through its Builder, carries the
 * fixed values: group, ids, path, timezone, video timestamp and the access token. Each
 * shareToHofPost call adds the per-share image, location, name and description and sends
 * everything as form parameters with the AsyncHttpClient created in the constructor. A null image,
 * an exception while sending, any HTTP error overload, or a success flag other than "1" all end in
 * onShareFailure.
 */
package com.cysatro.webcams.network;

import com.cysatro.common.network.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HofImageSharer {

    /**
     * Callbacks for one share attempt; apart from the early null-image and exception paths, they
     * are invoked from the HTTP response handler.
     */
    public interface ShareListener {
        void onShareSuccessful();

        void onShareFailure();
    }

    /**
     * Immutable snapshot of the builder's values; any builder field never set stays null here.
     */
    public static final class ShareInfo {
        private final String group;
        private final String hofId;
        private final String hofPath;
        private final String timezone;
        private final String videoTimeStamp;
        private final String accessToken;
        private final String accessTokenType;

        private ShareInfo(Builder builder) {
            group = builder.group;
            hofId = builder.hofId;
            hofPath = builder.hofPath;
            timezone = builder.timezone;
            videoTimeStamp = builder.videoTimeStamp;
            accessToken = builder.accessToken;
            accessTokenType = builder.accessTokenType;
        }

        /**
         * Setters return the builder so calls chain, and build accepts any subset of them.
         */
        public static final class Builder {
            private String group, hofId, hofPath, timezone, videoTimeStamp, accessToken;
            private String accessTokenType;

            public ShareInfo build() {
                return new ShareInfo(this);
            }

            public Builder setAccessToken(String val) {
                accessToken = val;
                return this;
            }

            public Builder setAccessTokenType(String val) {
                accessTokenType = val;
                return this;
            }

            public Builder setGroup(String val) {
                group = val;
                return this;
            }

            public Builder setHofId(String val) {
                hofId = val;
                return this;
            }

            public Builder setHofPath(String val) {
                hofPath = val;
                return this;
            }

            public Builder setTimezone(String val) {
                timezone = val;
                return this;
            }

            public Builder setVideoTimeStamp(String val) {
                videoTimeStamp = val;
                return this;
            }

        }
    }

    private final AsyncHttpClient asyncHttpClient;
    private final ShareInfo shareInfo;

    public HofImageSharer(ShareInfo shareInfo) {
        asyncHttpClient = new AsyncHttpClient();
        this.shareInfo = shareInfo;
    }

    /**
     * Keeps the last two slash-separated segments with a leading slash, so "a/b/c.jpg" gives
     * "/b/c.jpg". A string without a slash, such as "x.jpg", gives "/x.jpg", and null gives an
     * empty string.
     */
    private static String getFileNameFromUrl(String url) {
        if (url == null) return "";

        String[] items = url.split("/");
        int numItems = items.length;

        if (numItems >= 2) {
            return "/" + items[numItems - 2] + "/" + items[numItems - 1];
        }

        return "/" + items[0];

    }

    /**
     * The image URL is sent both whole and reduced to a filename by getFileNameFromUrl; hd and
     * mobile are constant flags.
     */
    public void shareToHofPost(String image, String location, String name, String description, ShareListener shareListener) {
        if (image == null) {
            shareListener.onShareFailure();
            return;
        }

        try {
            RequestParams params = new RequestParams();
            params.put("desc", description);
            params.put("filename", getFileNameFromUrl(image));
            params.put("group", shareInfo.group);
            params.put("hd", true);
            params.put("hofid", shareInfo.hofId);
            params.put("hofpath", shareInfo.hofPath);
            params.put("image", image);
            params.put("location", location);
            params.put("name", name);
            params.put("mobile", 1);
            params.put("timezone", shareInfo.timezone);
            params.put("platform", "android");
            params.put("video_timestamp", shareInfo.videoTimeStamp);
            // The token is sent under a key taken from accessTokenType rather than under a fixed
            // parameter name.
            params.put(shareInfo.accessTokenType, shareInfo.accessToken);

            // The fixed endpoint is passed through ServerSetting.apply before posting. The reply
            // is handled asynchronously, so this method returns before any listener call.
            asyncHttpClient.post(ServerSetting.apply("https://www.skyview.example/swf/cam_player/post_image_popup.php"), params, new JsonHttpResponseHandler() {

                // Each of the three failure overloads covers a different error body: plain text,
                // JSON array or JSON object. Each runs the base handling and then reports
                // onShareFailure.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    shareListener.onShareFailure();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    shareListener.onShareFailure();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    shareListener.onShareFailure();
                }

                // Success needs a JSON object whose "success" field reads "1". A missing field
                // throws, is printed, and falls through to onShareFailure, just like any other
                // value.
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        if (response.getString("success").contentEquals("1")) {
                            shareListener.onShareSuccessful();
                            return;
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    shareListener.onShareFailure();
                }
            });
        } catch (Exception e) {
            shareListener.onShareFailure();
        }
    }
}
