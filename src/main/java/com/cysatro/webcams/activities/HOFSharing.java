/*
 * Lets the user post a camera image with their name, location and message to a hall-of-fame
 * endpoint, then reports the outcome in a dialog. onCreate reads a string array from the launching
 * intent: index 0 is the image, index 5 the camera type, and indexes 1 to 4 are forwarded as query
 * values. submit calls validate, which requires a name and picks a path by camera type:
 * "streaming" posts the existing image in one request, and any other type first asks the server
 * for a snapshot, then posts the path it returns. Both paths keep their progress dialog in
 * uploadProgress so onDestroy can dismiss it, and both end in HOFDialog with a success flag of 1
 * or 0. A successful post saves the name to preferences, and the next onCreate pre-fills it.
 */
package com.cysatro.webcams.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.common.network.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class HOFSharing extends AppCompatActivity {
    /**
     * Comes from the "cameraInfo" intent extra and needs at least six entries, since onCreate
     * reads index 5; indexes 1 to 4 are appended to the post URL as they are, as hofid, hofpath,
     * group and timezone.
     */
    private String[] cameraInfo;
    /**
     * Equal to cameraInfo[0]. It is loaded into the preview, appended to the snapshot request, and
     * for streaming cameras posted directly, with its filename taken as everything after the first
     * 39 characters.
     */
    private String image;
    private String cameraType;
    private EditText et_name;
    private EditText et_location;
    private EditText et_message;
    private PreferenceStore preferences;
    /**
     * Holds the progress dialog of the latest upload; each new upload replaces the reference.
     */
    private ProgressDialog uploadProgress;
    /**
     * A single client carries every request, so onDestroy can cancel all of them with one call.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * The image value is appended directly after "im=".
     */
    private String IMAGE_URL = "http://www.camsite.example/swf/cam_player/get_snapshot_popup_stream.php?mobile=1&im=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hof_sharing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = new PreferenceStore(this);
        String savedName = preferences.getName();

        final ImageView waterMark = findViewById(R.id.cysatro_watermark);
        ImageView preview = findViewById(R.id.image_preview);
        // The launching intent must carry this array; without it the next line throws and the
        // activity fails to start.
        cameraInfo = getIntent().getStringArrayExtra("cameraInfo");
        image = cameraInfo[0];
        // The placeholder stays visible until the load finishes, and dontAnimate shows the result
        // without a crossfade.
        Glide.with(this).load(image).placeholder(R.drawable.placeholder_ec_orbit).
                dontAnimate().into(preview);
        cameraType = cameraInfo[5];
        et_name = findViewById(R.id.name);
        et_location = findViewById(R.id.location);
        et_message = findViewById(R.id.message);

        // The match is exact and case-sensitive, so the watermark is made visible only for the
        // type "megapixel".
        if (cameraType.contentEquals("megapixel")) {
            waterMark.setVisibility(View.VISIBLE);
        }
        // Restores the name saved after an earlier successful post, so a returning user need not
        // retype it.
        if (savedName != null) {
            et_name.setText(savedName);
        }
    }

    /**
     * All three fields are trimmed, and only the name is required; for example "  Ann " becomes
     * "Ann", while a blank name only sets an error on the field and sends nothing. Location and
     * message may be empty, and email is always passed as an empty string.
     */
    private void validate() {
        String name = et_name.getText().toString().trim();
        String location = et_location.getText().toString().trim();
        String message = et_message.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            // Any type other than exactly "streaming", including "megapixel", takes the
            // snapshot-then-post path.
            if (cameraType.contentEquals("streaming")) {
                sendStreamImage(name, "", location, message);
            } else
                uploadHOF(name, "", location, message);
        } else {
            et_name.setError("Please Enter Name");
        }
    }

    /**
     * Runs two requests in a chain: the first asks the server for a snapshot of image, and only if
     * its reply has success "1" does the second post that snapshot. A failure status, a success
     * value other than "1", or any exception in either step, such as a missing key or an img_path
     * shorter than 39 characters, ends in the error dialog.
     */
    private void uploadHOF(final String name, final String email, final String location,
                           final String message) {
        // The dialog and bundle are made once per call and captured by every callback; exactly one
        // of those callbacks writes the "success" value and shows the dialog.
        final HOFDialog hofDialog = new HOFDialog();
        final Bundle bundle = new Bundle();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        uploadProgress = progressDialog;
        progressDialog.setMessage("Uploading Photo...");
        progressDialog.show();
        client.get(ServerSetting.apply(IMAGE_URL + image), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getString("success").contentEquals("1")) {
                        // Name, location and message are URL-encoded as UTF-8. The filename is
                        // img_path without its first 39 characters, so a 50-character path gives
                        // an 11-character filename, and video_timestamp is the current time in
                        // epoch milliseconds.
                        String SEND_URL = "http://www.camsite.example/swf/cam_player/post_image_popup.php?" +
                                "desc=" + URLEncoder.encode(message, "UTF-8") + "&" +
                                "email=" + email + "&" +
                                "filename=" + response.getString("img_path").substring(39) + "&" +
                                "group=" + cameraInfo[3] + "&" +
                                "hd=true" + "&" +
                                "hofid=" + cameraInfo[1] + "&" +
                                "hofpath=" + cameraInfo[2] + "&" +
                                "image=" + response.getString("img_path") + "&" +
                                "location=" + URLEncoder.encode(location, "UTF-8") + "&" +
                                "mobile=1&" +
                                "name=" + URLEncoder.encode(name, "UTF-8") + "&" +
                                "timezone=" + cameraInfo[4] + "&" +
                                "platform=android&" +
                                "video_timestamp=" + System.currentTimeMillis();

                        // Nested inside the first callback so the post starts only after the
                        // snapshot reply arrives; the inner response parameter hides the outer
                        // one.
                        client.get(ServerSetting.apply(SEND_URL), new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                try {
                                    if (response.getString("success").contentEquals("1")) {
                                        // The name is stored only when the post succeeds, so a
                                        // failed attempt does not change the pre-filled value.
                                        preferences.setName(name);
                                        bundle.putInt("success", 1);
                                        progressDialog.dismiss();
                                        hofDialog.setArguments(bundle);
                                        // Only the success path makes the fragment itself
                                        // non-cancelable, so the user has to press Ok, which
                                        // closes this activity.
                                        hofDialog.setCancelable(false);
                                        hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                                    } else {
                                        bundle.putInt("success", 0);
                                        progressDialog.dismiss();
                                        hofDialog.setArguments(bundle);
                                        hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                                    }
                                } catch (Exception e) {
                                    bundle.putInt("success", 0);
                                    progressDialog.dismiss();
                                    hofDialog.setArguments(bundle);
                                    hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                                  JSONObject errorResponse) {
                                bundle.putInt("success", 0);
                                progressDialog.dismiss();
                                hofDialog.setArguments(bundle);
                                hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                            }
                        });
                    } else {
                        bundle.putInt("success", 0);
                        progressDialog.dismiss();
                        hofDialog.setArguments(bundle);
                        hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                    }
                } catch (Exception e) {
                    bundle.putInt("success", 0);
                    progressDialog.dismiss();
                    hofDialog.setArguments(bundle);
                    hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                bundle.putInt("success", 0);
                progressDialog.dismiss();
                hofDialog.setArguments(bundle);
                hofDialog.show(getSupportFragmentManager(), "hof_dialog");
            }
        });
    }

    /**
     * Sends a single post request because the image already exists on the server: the same image
     * value goes out as both image and, without its first 39 characters, filename. The result
     * handling matches the second step of uploadHOF.
     */
    private void sendStreamImage(final String name, final String email, final String location,
                                 final String message) {
        final HOFDialog hofDialog = new HOFDialog();
        final Bundle bundle = new Bundle();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        uploadProgress = progressDialog;
        progressDialog.setMessage("Uploading Photo...");
        progressDialog.show();
        // URLEncoder.encode declares UnsupportedEncodingException, which is why the URL building
        // sits inside this try.
        try {
            String SEND_URL = "http://www.camsite.example/swf/cam_player/post_image_popup.php?" +
                    "desc=" + URLEncoder.encode(message, "UTF-8") + "&" +
                    "email=" + email + "&" +
                    "filename=" + image.substring(39) + "&" +
                    "group=" + cameraInfo[3] + "&" +
                    "hd=true" + "&" +
                    "hofid=" + cameraInfo[1] + "&" +
                    "hofpath=" + cameraInfo[2] + "&" +
                    "image=" + image + "&" +
                    "location=" + URLEncoder.encode(location, "UTF-8") + "&" +
                    "mobile=1&" +
                    "name=" + URLEncoder.encode(name, "UTF-8") + "&" +
                    "timezone=" + cameraInfo[4] + "&" +
                    "platform=android&" +
                    "video_timestamp=" + System.currentTimeMillis();

            client.get(ServerSetting.apply(SEND_URL), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getString("success").contentEquals("1")) {
                            preferences.setName(name);
                            bundle.putInt("success", 1);
                            progressDialog.dismiss();
                            hofDialog.setArguments(bundle);
                            hofDialog.setCancelable(false);
                            hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                        } else {
                            bundle.putInt("success", 0);
                            progressDialog.dismiss();
                            hofDialog.setArguments(bundle);
                            hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                        }
                    } catch (Exception e) {
                        bundle.putInt("success", 0);
                        progressDialog.dismiss();
                        hofDialog.setArguments(bundle);
                        hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    bundle.putInt("success", 0);
                    progressDialog.dismiss();
                    hofDialog.setArguments(bundle);
                    hofDialog.show(getSupportFragmentManager(), "hof_dialog");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true interrupts requests in flight, so no callback tries to dismiss dialogs or
        // show a fragment after the activity is gone; the spinner of the last upload goes with it.
        client.cancelAllRequests(true);
        if (uploadProgress != null) {
            uploadProgress.dismiss();
        }
    }

    /**
     * Its public access and View parameter fit the signature Android requires for a layout onClick
     * handler; the view itself is not used.
     */
    public void submit(View view) {
       validate();
    }

    /**
     * Declared as a static nested class so the framework can recreate the fragment on its own. It
     * reads the "success" argument: 1 gives the confirmation message, and any other value gives
     * the retry message.
     */
    public static class HOFDialog extends DialogFragment {
        /** The upload's reply may come after the activity saved its state, once the user left. */
        @Override
        public void show(@NonNull FragmentManager manager, String tag) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Every call to show sets arguments first, so getArguments is non-null when this runs.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                    android.R.style.Theme_Material_Dialog_Alert);
            builder.setCancelable(false);
            if (getArguments().getInt("success") == 1){
                builder.setMessage("Image was successfully posted to Hall of Fame")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ok closes HOFSharing itself, returning to the screen that
                                // launched it.
                                getActivity().finish();
                            }
                        });
            } else {
                builder.setMessage("Uploading Error")
                        .setNeutralButton("Try Again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Try Again only closes the dialog; the form keeps its input, so
                                // the user can submit again.
                                dismiss();
                            }
                        });
            }
            return builder.create();
        }
    }
}
