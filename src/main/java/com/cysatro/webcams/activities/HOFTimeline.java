/*
 * Shows a vertical, endlessly paging timeline of hall-of-fame images, reading them from a static
 * list owned either by LiveCamera or by HallOfFameFragment, chosen by the "source" extra ("live"
 * or anything else). The adapter has no copy of its own: it indexes straight into that shared
 * list. The scroll listener calls getMoreImages near the end of the list, which appends the next
 * page and notifies the adapter of the inserted range, with the loading flag allowing one request
 * at a time. Each card can share its image or look up related cameras, which open LiveCamera or a
 * purchase dialog. finish reports the scroll position and the closeActivity flag back to the
 * caller.
 */
package com.cysatro.webcams.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.cysatro.webcams.objects.HofImage;
import com.cysatro.webcams.util.JSONDataParser;
import com.cysatro.webcams.R;
import com.cysatro.webcams.application.Webcams;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.billing.Billing;
import com.cysatro.webcams.dialogs.PurchasePackagesDialog;
import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.fragments.HallOfFameFragment;
import com.cysatro.webcams.network.hof_repo.HofImagesRepo;
import com.cysatro.webcams.network.hof_repo.HofImagesRepoImpl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasePackagesDialog.BuyPackages so that the purchase dialog shown from
 * selectLiveStream can call initiatePurchase back on this activity.
 */
public class HOFTimeline extends AppCompatActivity implements PurchasePackagesDialog.BuyPackages {

    private RecyclerView recyclerView;
    private String source;
    /**
     * Scroll metrics rewritten on every downward scroll and compared in the listener to detect the
     * end of the list.
     */
    private int visibleItemCount, pastVisibleItems, totalItemCount;
    /**
     * Shared client for non-live paging, sharing and camera lookups; onDestroy cancels every
     * request made on it.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * loading is true when a new page request may start and false while one is in flight.
     * closeActivity becomes true only when leaving for LiveCamera and is returned to the caller by
     * finish.
     */
    private boolean loading = true, closeActivity;
    private ProgressBar progressBarLoader;
    private Billing billing;
    /**
     * Kept as a field because it is assigned inside the download callback and then checked there
     * before sharing.
     */
    private File downloadedImage;
    private LinearLayoutManager layoutManager;
    /**
     * Request code passed to requestPermissions when asking for storage write access before a
     * share.
     */
    private final int REQUEST_WRITE_STORAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hof_timeline);

        // Counts this screen as one interaction, both in the persistent store and in the
        // per-session counter.
        new PreferenceStore(this).incrementInteractions();
        WebCamsMainActivity.CURRENT_SESSION_INTERACTIONS += 1;

        // Index into the same static list the adapter reads; it defaults to 0 and is scrolled to
        // once the adapter is attached.
        int position = getIntent().getIntExtra("position", 0);
        // The launcher must supply "source": it is dereferenced right below and on every bind,
        // count and page load.
        source = getIntent().getStringExtra("source");

        //Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the live source replaces the title text with the "name" extra; other sources keep
        // the layout's title.
        if (source.contentEquals("live")) {
            String title = getIntent().getStringExtra("name");
            TextView name = findViewById(R.id.textViewTitle);
            name.setText(title);
        }

        // Tapping the toolbar jumps back to the first card.
        toolbar.setOnClickListener(v -> {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        });

        progressBarLoader = findViewById(R.id.progressBarLoader);
        //Set Up Recycler View
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Created as an inner instance so the adapter can read source and use this activity as its
        // context.
        HOFTimeLineRecyclerViewAdapter adapter = this.new HOFTimeLineRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(position);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and layout passes report dy <= 0, so only scrolling down can
                // trigger paging.
                if(dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Loads when the last visible index reaches the end. For example, 3 children
                    // visible, first visible 17 and total 20 give 20 >= 20. Clearing loading first
                    // stops later scroll events from starting a second request until a callback
                    // re-arms it.
                    if (loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loading = false;
                        progressBarLoader.setVisibility(View.VISIBLE);
                        getMoreImages();
                    }
                }
            }
        });
    }

    /**
     * Requests the page that follows the id of the last image already in the list, so the server
     * can continue from there.
     */
    private void getMoreImages() {

        AsyncHttpClient client = new AsyncHttpClient();
        // The live source pages through the repository, keyed by the "hof_label" extra and using
        // its own client.
        if (source.contentEquals("live")) {

            String label = getIntent().getStringExtra("hof_label");
            HofImagesRepo hofImagesRepo = HofImagesRepoImpl.createHofImagesRepoImpl(
                    client, label, this);

            // With no images there is no last id to page after, so no request is made.
            if (LiveCamera.hofImages.isEmpty()) {
                return;
            }

            // The size is captured before the request so that the inserted range covers only the
            // new items. For example, 20 existing and 10 returned gives
            // notifyItemRangeInserted(20, 10).
            int prevSize = LiveCamera.hofImages.size();

            hofImagesRepo.getHofImages(
                    LiveCamera.hofImages.get(LiveCamera.hofImages.size() - 1).getId(),
                    new HofImagesRepo.HofImageCallback() {

                @Override
                public void onSuccess(List<HofImage> hofImages) {
                    try {
                        for (HofImage image : hofImages) {
                            if (source.contentEquals("live")) {
                                LiveCamera.hofImages.add(image);
                            } else {
                                HallOfFameFragment.hofImages.add(image);
                            }
                        }
                        progressBarLoader.setVisibility(View.GONE);
                        recyclerView.getAdapter().notifyItemRangeInserted(
                                prevSize, LiveCamera.hofImages.size() - prevSize);
                        // Re-arms paging so that the next scroll to the end can fetch another
                        // page.
                        loading = true;
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        progressBarLoader.setVisibility(View.GONE);
                        loading = true;
                    }
                }

                @Override
                public void onFailure() {
                    progressBarLoader.setVisibility(View.GONE);
                    loading = true;
                }
            });
        }
        else {
            // Non-live paging replaces the "%1" placeholder in the fragment's base URL with the id
            // of the last image in the list.
            String url = HallOfFameFragment.HOF_BASE_URL.replace("%1", HallOfFameFragment.hofImages.get(HallOfFameFragment.hofImages.size() - 1).getId());

            // The URL goes through ServerSetting.apply before the request is sent.
            asyncHttpClient.get(ServerSetting.apply(url), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, JSONObject responseData) {

                    try {
                        // prevSize is read inside the callback, before anything is appended, so
                        // the notified range starts at the first new item.
                        int prevSize;
                        if (source.contentEquals("live")) {
                            prevSize = LiveCamera.hofImages.size();
                        }
                        else {
                            prevSize = HallOfFameFragment.hofImages.size();
                        }

                        // A malformed response makes the parser throw, and the catch below hides
                        // the spinner and re-arms paging.
                        List<HofImage> hofImages = JSONDataParser.getCameraHOFImages(responseData);

                        for (HofImage image : hofImages) {
                            if (source.contentEquals("live")) {
                                LiveCamera.hofImages.add(image);
                            } else {
                                HallOfFameFragment.hofImages.add(image);
                            }
                        }

                        progressBarLoader.setVisibility(View.GONE);


                        if (source.contentEquals("live")) {
                            recyclerView.getAdapter().notifyItemRangeInserted(prevSize, LiveCamera.hofImages.size() - prevSize);
                        } else {
                            recyclerView.getAdapter().notifyItemRangeInserted(prevSize, HallOfFameFragment.hofImages.size() - prevSize);
                        }
                        loading = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBarLoader.setVisibility(View.GONE);
                        loading = true;
                    }
                }

                // JsonHttpResponseHandler reports errors through three overloads, depending on
                // whether the error body is a string, an object or an array. Each one hides the
                // spinner and re-arms paging.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseData, Throwable error) {
                    super.onFailure(statusCode, headers, responseData, error);
                    progressBarLoader.setVisibility(View.GONE);
                    loading = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorDetails) {
                    super.onFailure(statusCode, headers, error, errorDetails);
                    progressBarLoader.setVisibility(View.GONE);
                    loading = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorDetails) {
                    super.onFailure(statusCode, headers, error, errorDetails);
                    progressBarLoader.setVisibility(View.GONE);
                    loading = true;
                }
            });
        }
    }

    /**
     * Downloads the image to a temporary file, copies it into a subfolder of the public Pictures
     * directory, then sends it through ACTION_SEND with a FileProvider content URI.
     */
    private void shareImage(final String imageURL){
        // The dialog cannot be cancelled, so it blocks the screen until one of the download
        // callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Preparing to share...");
        progressDialog.show();
        asyncHttpClient.get(imageURL, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File shareImage) {

                // mkdir creates only the last folder level; the Pictures directory itself must
                // already exist.
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SkyVista");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // The file name is everything after the last slash, so ".../a/pic.jpg" gives
                // "pic.jpg". Sharing the same URL again overwrites the earlier copy.
                String fileName = imageURL.substring(imageURL.lastIndexOf("/") + 1, imageURL.length());
                downloadedImage = new File(String.format("%s%s%s", folder.getPath(), File.separator, fileName));

                FileInputStream inStream = null;
                FileOutputStream outStream = null;

                try {
                    inStream = new FileInputStream(shareImage);
                    outStream = new FileOutputStream(downloadedImage);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buf = new byte[1024];
                    int len;

                    while ((len = inStream.read(buf)) > 0) {
                        outStream.write(buf, 0, len);
                    }

                    inStream.close();
                    outStream.flush();
                    outStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    downloadedImage.delete();
                    progressDialog.dismiss();
                } finally {
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                        if (outStream != null) {
                            outStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                // Reached after every copy outcome, so the dialog is always dismissed before the
                // share starts.
                progressDialog.dismiss();

                if (downloadedImage.exists()) {
                    // A content URI is needed because the target app cannot open a raw file path.
                    // The authority, package name plus ".provider", must match the provider
                    // declared in the manifest.
                    Uri uri = FileProvider.getUriForFile(HOFTimeline.this, getApplicationContext().getPackageName() + ".provider", downloadedImage);
                    Intent shareIt = new Intent();

                    shareIt.setAction(Intent.ACTION_SEND);
                    shareIt.putExtra(Intent.EXTRA_STREAM, uri);
                    String footer = "To explore more exciting and unique locations around the world, visit <a href=\"www.skyvista.example\">www.skyvista.example.</a>\"" + "<br><br>Take the SkyVista webcam network on-the-go by downloading the Webcams App for Apple and Android devices." + "<a href=\"https://www.skyvista.example/mobile/\">https://www.skyvista.example/mobile/</a>" + "<br><br>Connect with SkyVista!<br>Facebook: <a href=\"www.facebook.com/skyvista\">www.facebook.com/skyvista</a><br>Twitter: <a href=\"www.twitter.com/skyvista\">www.twitter.com/skyvista</a><br>Instagram: <a href=\"www.instagram.com/SkyVista\">www.instagram.com/SkyVista</a><br>YouTube: <a href=\"www.youtube.com/skyvista\">www.youtube.com/skyvista</a>";
                    // Html.fromHtml turns the footer markup into styled text, which is sent as the
                    // message body alongside the image.
                    shareIt.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(footer));
                    shareIt.putExtra(Intent.EXTRA_SUBJECT, "Live Webcams by SkyVista");
                    // The image MIME type limits the receivers to apps that accept images. The
                    // intent is started directly, without a chooser wrapper.
                    shareIt.setType("image/*");
                    startActivity(shareIt);
                }
            }
        });
    }

    /**
     * Looks up the cameras related to a hall-of-fame image and collects the id and title of each
     * one under packages.buy_all.camera_full. It then offers a choice when there are several, or
     * goes straight to the single camera.
     */
    private void getCameraPackages(String id){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading Cameras...");
        progressDialog.show();

        String baseURL = "https://www.skyvista.example/mobile/appfiles/common/gethofdetails.php?id=";
        String url = baseURL + id;

        asyncHttpClient.get(ServerSetting.apply(url), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {

                try {
                    ArrayList<HashMap<String, String>> packageInformation = new ArrayList<>();
                    // If any level of this path is missing, a JSONException is thrown, which the
                    // outer catch handles by dismissing the dialog.
                    JSONObject packages = jsonObject.getJSONObject("packages");
                    JSONObject buyAll = packages.getJSONObject("buy_all");
                    JSONObject camerasObject = buyAll.getJSONObject("camera_full");
                    // Only the values under each key are used; the keys themselves are discarded,
                    // and the cameras keep the object's iteration order.
                    Iterator<String> iterator = camerasObject.keys();

                    while(iterator.hasNext()){
                        // Each entry is parsed in its own try, so one malformed camera is skipped
                        // without dropping the others.
                        try {
                            JSONObject camera = camerasObject.getJSONObject(iterator.next());
                            String camId = camera.getString("id");
                            String camTitle = camera.getString("title");
                            HashMap<String, String> camProperty = new HashMap<>();
                            camProperty.put("id", camId);
                            camProperty.put("title", camTitle);
                            packageInformation.add(camProperty);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                    progressDialog.dismiss();

                    // One camera opens directly, with no picker. With none, index 0 is out of
                    // range, and the exception falls to the catch below.
                    if(packageInformation.size() > 1){
                        displayOptions(packageInformation);
                    }

                    else {
                        selectLiveStream(packageInformation, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseData, Throwable error) {
                super.onFailure(statusCode, headers, responseData, error);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorDetails) {
                super.onFailure(statusCode, headers, error, errorDetails);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorDetails) {
                super.onFailure(statusCode, headers, error, errorDetails);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Linear search of Webcams.webStoreCameras for a matching camId. selectLiveStream uses a match
     * to decide whether to show the purchase dialog.
     */
    private boolean cameraCheck(String camId) {
        boolean result = false;
        for (int i = 0; i < Webcams.webStoreCameras.size(); i++) {
            if(Webcams.webStoreCameras.get(i).getCamId().contentEquals(camId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The title array is built in list order, so the index the dialog passes back maps to the same
     * entry in packageInformation.
     */
    private void displayOptions(ArrayList<HashMap<String, String>> packageInformation) {

        String[] packageTitles = new String[packageInformation.size()];

        for(int i = 0; i < packageInformation.size(); i++) {
            packageTitles[i] = packageInformation.get(i).get("title");
        }
        AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(this);
        alertDialogueBuilder.setTitle("Related Cameras");

        alertDialogueBuilder.setItems(packageTitles, (dialogInterface, i) -> {
            selectLiveStream(packageInformation, i);
        });

        alertDialogueBuilder.create().show();

    }

    /**
     * The purchase dialog is shown only when tracking is disabled in the preference store and the
     * camera is in the web-store list. In every other case this screen finishes and the camera
     * opens.
     */
    private void selectLiveStream(ArrayList<HashMap<String, String>> cameras, int position) {
        if (!new PreferenceStore(this).isTrackingEnabled() && cameraCheck(cameras.get(position).get("id"))) {
            String[] packageInformation = {cameras.get(position).get("title")};
            PurchasePackagesDialog.createAndShowPurchaseDialog(this, packageInformation[0], "Access All Webcams",
                    "Subscribe now to watch hundreds of live-streams from the entire Skyview network.");
        } else {
            // Must be set before finish, because finish copies it into the result intent.
            closeActivity = true;
            finish();
            Intent intent = new Intent(HOFTimeline.this, LiveCamera.class);
            intent.putExtra("CamId", cameras.get(position).get("id"));
            intent.putExtra("CameraName", cameras.get(position).get("title"));
            startActivity(intent);
        }
    }

    /**
     * Called back by the purchase dialog. The Billing instance is kept in a field so onDestroy can
     * end its connection, and any setup exception is logged to Crashlytics instead of crashing.
     */
    @Override
    public void initiatePurchase() {
        try {
            billing = new Billing(HOFTimeline.this);
            billing.buildBillingClient();
            billing.startConnectionForSubscription();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the package as purchased only for request code 5000 together with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5000) {
                new PreferenceStore(HOFTimeline.this).setPackagePurchased(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Binds cards straight from the static list chosen by source. Any change to that list must be
     * followed by a matching notify call, or the adapter's count and positions fall out of step.
     */
    public class HOFTimeLineRecyclerViewAdapter extends RecyclerView.Adapter<HOFTimeLineRecyclerViewAdapter.ViewHolder>{

        HOFTimeLineRecyclerViewAdapter() {
        }

        @NonNull
        @Override
        public HOFTimeLineRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(HOFTimeline.this).inflate(R.layout.hof_card, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HofImage hofImage;

            // Same source test as getItemCount, so bound positions always index the list that was
            // counted.
            if (source.contentEquals("live")) {
                hofImage = LiveCamera.hofImages.get(position);
            }
            else {
                hofImage = HallOfFameFragment.hofImages.get(position);
            }

            holder.cameraName.setText(hofImage.getLabel());
            String name = hofImage.getName();
            // Name and date are joined by a space, and only the name is bolded. For example, name
            // "Ann" and date "D" give "Ann D", with [0, 3) in bold.
            String nameAndDate = String.format("%s %s", hofImage.getName(), hofImage.getDate());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(nameAndDate);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannableString);
            holder.location.setText(hofImage.getLocation());
            holder.message.setText(hofImage.getComment());
            // The TV icon shows only when ignore_related is "0" and the label is not empty.
            // INVISIBLE keeps its space in the layout, so the cards do not shift.
            if (hofImage.getIgnore_related().contentEquals("0") && !hofImage.getLabel().contentEquals("")) {
                holder.tv.setVisibility(View.VISIBLE);
            }
            else {
                holder.tv.setVisibility(View.INVISIBLE);
            }
            // The same placeholder is used while loading and on error, and dontAnimate shows the
            // result without a fade.
            Glide.with(HOFTimeline.this).load(hofImage.getImageUrl()).placeholder(R.drawable.placeholder_ec_orbit).dontAnimate().error(R.drawable.placeholder_ec_orbit).into(holder.imageView);
            holder.share.setOnClickListener(v -> {

                // The runtime permission check runs only on API 23 through 29; outside that range
                // the share starts at once. When permission is missing, this tap only requests it
                // and does not start a share.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                    if(ContextCompat.checkSelfPermission(HOFTimeline.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(HOFTimeline.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                    }

                    else{
                        shareImage(hofImage.getImageUrl());
                    }
                }

                else{
                    shareImage(hofImage.getImageUrl());
                }
            });
            // The camera name and the TV icon both look up the cameras related to this image's id.
            holder.cameraName.setOnClickListener(v -> {
                getCameraPackages(hofImage.getId());
            });
            holder.tv.setOnClickListener(view -> {
                getCameraPackages(hofImage.getId());
            });
        }

        @Override
        public int getItemCount() {
            if (source.contentEquals("live")) {
                return LiveCamera.hofImages.size();
            } else {
                return HallOfFameFragment.hofImages.size();
            }
        }

        /**
         * Holds the card's views, found once per inflated layout and reused each time the card is
         * bound.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            ImageView share, tv;
            public TextView name, message;
            TextView cameraName;
            public TextView location;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageViewHOF);
                share = itemView.findViewById(R.id.imageViewShare);
                tv = itemView.findViewById(R.id.imageViewTV);
                name = itemView.findViewById(R.id.textViewName);
                location = itemView.findViewById(R.id.textViewLocation);
                message = itemView.findViewById(R.id.textViewMessage);
                cameraName = itemView.findViewById(R.id.textViewCamera);
            }
        }
    }

    /**
     * Every exit, including back navigation, returns RESULT_OK with the first fully visible
     * position and the closeActivity flag. The position is RecyclerView.NO_POSITION (-1) when no
     * card is fully visible.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position", layoutManager.findFirstCompletelyVisibleItemPosition());
        intent.putExtra("closeActivity", closeActivity);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Ends the billing connection if a purchase was started, and cancels every in-flight request
     * on the shared client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billing != null) {
            billing.getBillingClient().endConnection();
            billing = null;
        }
        asyncHttpClient.cancelAllRequests(true);
    }
}
