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

import rxutil.AppSchedulers;
import rxutil.Consumers;

import sytevel.LikesStore;

import likes.LikesResult;

public class LikesList extends InjectableActivity {

    private RecyclerView recyclerView;
    private List likedCameras;
    private CameraListAdapter likesAdapter;
    private TextView emptyText;
    private Parcelable listState;

    ArrayList likedIds = new ArrayList();
    private final L5.a_2 subscriptions = new L5.a_2();
    private final ApiService camerasApi = ComponentManagerImpl.getInstance().getComponent().apiService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AttrResources.enter_in, AttrResources.enter_out);
        setContentView(LayoutResources.activity_likes_list);

        androidx.appcompat.app.ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.v(true);// show back button
            appBar.x(0);
        }

        recyclerView = (RecyclerView)findViewById(IdResources.likesRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        emptyText = (TextView)findViewById(IdResources.emptyLikesText);
        emptyText.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome.ttf"));
        // apply span and set color
        CharSequence text = "Be sure to \uf004 your \nfavorite cameras to\nsee them here.";
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(29,99,162)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyText.setText(spannable);

        // load server trending cams array
        loadTrendingCams();

        applyFontScale(getResources().getConfiguration());
    }

    @Override
    public void finish() {
        super.finish();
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
            if(requestCode == 5000) {
                PreferenceStore prefs = new PreferenceStore(this);
                prefs.setPackagePurchased(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.f();
        try {
            listState = recyclerView.getLayoutManager().f1();
        } catch(Exception e){
            // saving the scroll position is best-effort
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLikes();
    }

    private void loadLikes() {
        L5.b_2 request = getComponentManager().getComponent().webcamRepository()
                .getWebcams(false)
                .r(AppSchedulers.background())
                .k(AppSchedulers.mainThread())
                .p(webcams -> onUserLoaded((WebcamList) webcams), Consumers.runOnError(this::showEmptyLikesOnError));
        subscriptions.e(request);
    }

    private void onUserLoaded(WebcamList webcamList) {
        final String filter = webcamList.getDescription();
        loadLikesFiltered(filter);
    }

    private void showEmptyLikesOnError() {
        showLikedCameras(new ArrayList(), null);
    }

    private void loadLikesFiltered(final String filter) {
        L5.b_2 request = getComponentManager().getComponent().likesRepository().getLikes()
                .r(AppSchedulers.background())
                .k(AppSchedulers.mainThread())
                .p(result -> onLikesLoaded(filter, (LikesResult)result), Consumers.runOnError(this::showEmptyLikes));
        subscriptions.e(request);
    }

    private void onLikesLoaded(String filter, LikesResult result) {
        if (result.isSuccessful()) {
            showLikedCameras(result.getCameras(), filter);
        }
        else {
            showLikedCameras(new ArrayList(), null);
        }
    }

    private void showEmptyLikes() {
        showLikedCameras(new ArrayList(), null);
    }

    public void applyFontScale(Configuration configuration){
        configuration.fontScale = (float) 1;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    public void onFetchFailed() {
        System.out.println("Failed to Fetch");
    }

    public void loadTrendingCams() {
        L5.b_2 request = camerasApi.executeCached(ApiService.ApiRequest.of("https://api.webcams.example/mobile/appfiles/livecams/getTrendingCams.php"))
                .r(AppSchedulers.background())
                .k(AppSchedulers.mainThread())
                .p(response -> { parseTrendingCams((ApiError) response); }, Consumers.runOnError(this::onFetchFailed));

        subscriptions.e(request);
    }

    public void removeLike(int position) {
        CameraItem item = (CameraItem) likedCameras.get(position);

        LikesStore likesStore = new LikesStore(this);
        if (likesStore.remove(item.getCameraId())) {
            likedCameras.remove(position);
            recyclerView.getAdapter().j();
            Toast.makeText(getApplicationContext(), "Removed " + item.getTitle(), Toast.LENGTH_SHORT).show();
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

        likedCameras = cameras;

        CameraListAdapter.ItemClickListener clickListener = createLikesListener(cameras, filter);

        likesAdapter = new CameraListAdapter(likedCameras, this, clickListener);
        recyclerView.setAdapter(likesAdapter);

        /* If the list is fresh, we don't have a list state */
        if (listState != null) {
            try {
                recyclerView.getLayoutManager().e1(listState);
            } catch(Exception e){
                // restoring the scroll position is best-effort
            }
        }
    }

    private void setEmptyTextVisible(boolean visible) {
        if (visible) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void parseTrendingCams(ApiError result) {
        JSONObject response = (JSONObject) result.getData();

        if(result.isSuccessful()) {
            // query successful
            try {
                JSONArray cams = response.getJSONArray("cams");
                for (int i = 0; i < cams.length(); i++) {
                    JSONObject camera = cams.getJSONObject(i);
                    String id = camera.getString("id");
                    likedIds.add(id);
                }
            }
            catch(JSONException e) {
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
                boolean premiumUser = new PreferenceStore(LikesList.this).isRatingEnabled();
                try {
                    boolean found = false;
                    for(int i = 0; i < likedIds.size(); i++) {
                        if (item.getCameraId().equals(likedIds.get(i))) {
                            Intent i2 = LiveCamera.createIntent(LikesList.this, item, "Like List");
                            startActivityForResult(i2, 1000);
                            found = true;
                        }
                    }
                    if(!found) {
                        if(item.getTier() != Tier.PREMIUM || premiumUser) {
                            Intent i2 = LiveCamera.createIntent(LikesList.this, item, "Like List");
                            startActivityForResult(i2, 1000);
                        }
                        else{
                            PurchaseDialogFragment.showPurchaseDialog(LikesList.this, item.getTitle(), null, filter);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(int position) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(LikesList.this);
                alertDialogBuilder.f("Remove " + ((CameraItem)cameras.get(position)).getTitle() + "?");
                alertDialogBuilder.b(true);
                alertDialogBuilder.i("Confirm", (dialog, which) -> confirmRemove(position, dialog, which));
                alertDialogBuilder.g("Cancel", null);
                alertDialogBuilder.k();
            }

            private void confirmRemove(int position, DialogInterface dialog, int which) {
                removeLike(position);
            }
        };
    }
}
