/*
 * Shows the cameras the user has liked, so they can open one or remove it. onCreate starts a
 * one-time fetch of trending camera ids into likedIds. Every onResume reloads the full webcam list
 * and takes its description as a filter string, then loads the liked cameras and draws them
 * through showLikedCameras. A click opens the live view if the camera's id is in likedIds, its
 * tier is not PREMIUM, or the user is premium; otherwise it shows a purchase dialog. A long click
 * asks before deleting the like from the local database. onPause cancels pending requests and
 * saves the scroll position so the next load can restore it.
 */
package com.cysatro.webcams.activities;

import dialog.PurchaseDialogFragment;

import app.webcams.WebcamList;

import app.camera2.CameraItem;
import app.camera2.Tier;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.activities.live_camera.LiveCamera;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiError;
import app.api.ApiService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.AttrResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;

import app.di.ComponentManagerImpl;
import app.di.InjectableActivity;

import app.webcams.list.CameraListAdapter;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;

import com.cysatro.webcams.database.DBManager;

import com.cysatro.webcams.domain.liked_cameras.LikedCameraResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LikesList extends InjectableActivity {

    private RecyclerView recyclerView;
    /**
     * Holds the cameras now on screen. It is only replaced when a non-empty list arrives, and
     * removeLike uses adapter positions as indexes into it.
     */
    private List likedCameras;
    private CameraListAdapter likesAdapter;
    private TextView emptyText;
    /**
     * Scroll state of the layout manager, captured in onPause and reapplied each time
     * showLikedCameras sets a new adapter; it stays null until the first pause.
     */
    private Parcelable listState;

    /**
     * Camera id strings from the trending response, read by the click listener. A camera whose id
     * is listed here opens without the tier check. Entries are appended and never cleared.
     */
    ArrayList likedIds = new ArrayList();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Resolved once, when the activity object is constructed, from the shared component.
     */
    private final ApiService camerasApi = ComponentManagerImpl.getInstance().getComponent().apiService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AttrResources.enter_in, AttrResources.enter_out);
        setContentView(LayoutResources.activity_likes_list);

        androidx.appcompat.app.ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setDisplayHomeAsUpEnabled(true);// show back button
            appBar.setElevation(0);
        }

        recyclerView = findViewById(IdResources.likesRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        emptyText = findViewById(IdResources.emptyLikesText);
        emptyText.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome.ttf"));
        // apply span and set color
        CharSequence text = "Be sure to \uf004 your \nfavorite cameras to\nsee them here.";
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(29,99,162)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyText.setText(spannable);

        // load server trending cams array
        loadTrendingCams();

        // Runs after the views are created, so it only affects resources looked up from the base
        // context from now on.
        applyFontScale(getResources().getConfiguration());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this animation replaces the default exit transition.
        overridePendingTransition(AttrResources.exit_in, AttrResources.exit_out);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            // Only request code 5000 with RESULT_OK records a purchase. Results for request code
            // 1000, used when the listener opens LiveCamera, fall through unchanged.
            if(requestCode == 5000) {
                PreferenceStore prefs = new PreferenceStore(this);
                prefs.setPackagePurchased(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear, unlike dispose, cancels in-flight loads but keeps the container usable, so
        // onResume can add new requests. It also stops callbacks from touching views while paused.
        subscriptions.clear();
        try {
            // The layout manager may not be ready yet, so any exception is swallowed and the
            // previous listState is kept.
            listState = recyclerView.getLayoutManager().onSaveInstanceState();
        } catch(Exception e){
            // saving the scroll position is best-effort
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so likes changed on another screen, such as LiveCamera, appear
        // when returning.
        loadLikes();
    }

    private void loadLikes() {
        // First of two chained loads: the webcam list supplies only the filter, and
        // onWebcamsLoaded then starts the likes request.
        Disposable request = getComponentManager().getComponent().webcamRepository()
                .getWebcams(false)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(webcams -> onWebcamsLoaded((WebcamList) webcams), FailureConsumer.getDefaultFailureConsumer(this::showEmptyLikesOnError));
        subscriptions.add(request);
    }

    private void onWebcamsLoaded(WebcamList webcamList) {
        // The description is not used to filter here; it is only carried through to
        // PurchaseDialogFragment.
        final String filter = webcamList.getDescription();
        loadLikesFiltered(filter);
    }

    private void showEmptyLikesOnError() {
        // Passing an empty list routes to the empty-message branch of showLikedCameras, leaving
        // any earlier list and adapter untouched.
        showLikedCameras(new ArrayList(), null);
    }

    private void loadLikesFiltered(final String filter) {
        Disposable request = getComponentManager().getComponent().getViewModelFactory().getLikes()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(result -> onLikesLoaded(filter, (LikedCameraResponse)result), FailureConsumer.getDefaultFailureConsumer(this::showEmptyLikes));
        subscriptions.add(request);
    }

    private void onLikesLoaded(String filter, LikedCameraResponse result) {
        // An unsuccessful response is shown the same way as having no likes.
        if (result.isSuccessful()) {
            showLikedCameras(result.getCameraObjects(), filter);
        }
        else {
            showLikedCameras(new ArrayList(), null);
        }
    }

    private void showEmptyLikes() {
        showLikedCameras(new ArrayList(), null);
    }

    public void applyFontScale(Configuration configuration){
        // Mutates the passed configuration itself, pinning the font scale at 1 whatever the user's
        // system setting is.
        configuration.fontScale = 1f;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // With fontScale forced to 1, scaledDensity equals density; for example, density 2.0 gives
        // scaledDensity 2.0, so sp sizes render like dp.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    public void onFetchFailed() {
        System.out.println("Failed to Fetch");
    }

    public void loadTrendingCams() {
        // Fires once per onCreate; its result only fills likedIds and never redraws the list.
        Disposable request = camerasApi.executeCached(ApiService.ApiRequest.of("https://api.webcams.example/mobile/appfiles/livecams/getTrendingCams.php"))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(response -> { parseTrendingCams((ApiError) response); }, FailureConsumer.getDefaultFailureConsumer(this::onFetchFailed));

        subscriptions.add(request);
    }

    public void removeLike(int position) {
        // The item is read before removal so the toast can still name it.
        CameraItem item = (CameraItem) likedCameras.get(position);

        DBManager likesStore = new DBManager(this);
        // The database row is matched by title, not camera id; the list is only changed when the
        // delete reports success.
        if (likesStore.deleteLike(item.getTitle())) {
            likedCameras.remove(position);
            recyclerView.getAdapter().notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "Removed " + item.getTitle(), Toast.LENGTH_SHORT).show();
            // Removing the last item switches to the empty message, since showLikedCameras is not
            // called again here.
            if (likedCameras.size() < 1) {
                setEmptyTextVisible(true);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Failed to Remove " + item.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showLikedCameras(List cameras, String filter) {
        // Nothing liked: show the empty message instead of the list
        if (cameras == null || cameras.isEmpty()) {
            setEmptyTextVisible(true);
            return;
        }

        // A fresh adapter is built on every load, which resets the scroll position; the saved
        // state below is reapplied to undo that.
        likedCameras = cameras;
        setEmptyTextVisible(false);

        CameraListAdapter.ItemClickListener clickListener = createLikesListener(cameras, filter);

        likesAdapter = new CameraListAdapter(likedCameras, this, clickListener);
        recyclerView.setAdapter(likesAdapter);

        /* If the list is fresh, we don't have a list state */
        if (listState != null) {
            try {
                // Restoring must come after setAdapter, because the layout manager needs items
                // before it can scroll to the saved position.
                recyclerView.getLayoutManager().onRestoreInstanceState(listState);
            } catch(Exception e){
                // restoring the scroll position is best-effort
            }
        }
    }

    private void setEmptyTextVisible(boolean visible) {
        if (visible) {
            emptyText.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, so the hidden view keeps its layout space and the other view
            // does not shift.
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void parseTrendingCams(ApiError result) {
        // The data is cast before the success check, so it must be a JSONObject, or the cast
        // fails, even when the call failed.
        JSONObject response = (JSONObject) result.getData();

        if(result.isSuccessful()) {
            // query successful
            try {
                JSONArray cams = response.getJSONArray("cams");
                for (int i = 0; i < cams.length(); i++) {
                    JSONObject camera = cams.getJSONObject(i);
                    String id = camera.getString("id");
                    // Each id is stored as a string and later compared with getCameraId through
                    // equals.
                    likedIds.add(id);
                }
            }
            catch(JSONException e) {
                // A malformed entry stops the loop, and the ids collected before it are kept.
                e.printStackTrace();
            }
        }
        else{
            onFetchFailed();
        }
    }

    private CameraListAdapter.ItemClickListener createLikesListener(final List cameras, final String filter) {
        return new CameraListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CameraItem item = (CameraItem) cameras.get(position);
                // Read on every click, so a purchase recorded in onActivityResult takes effect
                // without reloading the list.
                boolean premiumUser = new PreferenceStore(LikesList.this).isRatingEnabled();
                try {
                    boolean found = false;
                    // The loop does not stop at the first match; found only records that
                    // LiveCamera was started.
                    for(int i = 0; i < likedIds.size(); i++) {
                        if (item.getCameraId().equals(likedIds.get(i))) {
                            Intent intent = LiveCamera.createIntent(LikesList.this, item, "Like List");
                            startActivityForResult(intent, 1000);
                            found = true;
                        }
                    }
                    if(!found) {
                        // Cameras not in likedIds open only if their tier is not PREMIUM or the
                        // user is premium.
                        if(item.getTier() != Tier.PREMIUM || premiumUser) {
                            Intent intent = LiveCamera.createIntent(LikesList.this, item, "Like List");
                            startActivityForResult(intent, 1000);
                        }
                        else{
                            // The filter string from the webcam list description is handed to the
                            // purchase dialog as-is.
                            PurchaseDialogFragment.show(LikesList.this, item.getTitle(), null, filter);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(int position) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(LikesList.this);
                // The position is captured now, and Confirm later removes whatever is at that
                // index in likedCameras.
                alertDialogBuilder.setMessage("Remove " + ((CameraItem)cameras.get(position)).getTitle() + "?");
                alertDialogBuilder.setCancelable(true);
                // Only Confirm changes data; Cancel, or dismissing since the dialog is cancelable,
                // leaves the like in place.
                alertDialogBuilder.setPositiveButton("Confirm", (dialog, which) -> confirmRemove(position, dialog, which));
                alertDialogBuilder.setNegativeButton("Cancel", null);
                alertDialogBuilder.show();
            }

            private void confirmRemove(int position, DialogInterface dialog, int which) {
                removeLike(position);
            }
        };
    }
}
