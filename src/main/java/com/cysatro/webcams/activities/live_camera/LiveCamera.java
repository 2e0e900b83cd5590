/*
 * Shows a camera's live player and its Hall of Fame grid and leaves the decisions to
 * LiveCameraPresenter. onCreate adds the LiveCameraFragment on a fresh start or finds the restored
 * one. It then builds the presenter from a CameraLoader for the camera id extra, a main-thread
 * Handler and the feed provider of a newly registered fragment injector. onStart attaches and
 * starts the presenter, which drives the view methods below, and onStop detaches it. The injector
 * is released only when the activity finishes.
 */
package com.cysatro.webcams.activities.live_camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.activities.CameraDetails;
import com.cysatro.webcams.activities.Map;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineActivity;
import com.cysatro.webcams.application.Webcams;
import com.cysatro.webcams.database.DBManager;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;
import com.cysatro.webcams.objects.HofImage;

import app.camera.CameraLoader;
import app.camera2.CameraItem;
import app.camera2.CameraSummary;
import app.camera2.Webcam;
import app.di.ComponentManagerImpl;
import app.hof.grid.LiveCameraFragment;
import app.share.ShareDialogFragment;

import java.util.ArrayList;
import java.util.List;

import livecamera.LiveCameraView;

/**
 * One camera's live screen. The lists open it through createIntent, with the camera and the
 * place it was opened from. It is the view of LiveCameraPresenter: the camera's name, location
 * and local time, its Hall of Fame grid and its actions; the player fragment plays the camera.
 */
public class LiveCamera extends AppCompatActivity implements LiveCameraView {

    /**
     * Extra key that createIntent stores the caller's source string under.
     */
    public static final String SOURCE_KEY = "Source";
    /**
     * Extra key for the camera tier's code; toggleFavorite turns it back into a CameraType and
     * uses 0 when it is absent.
     */
    private static final String TIER_KEY = "Tier";

    // The Hall of Fame images of the camera on screen, shared with the timeline.
    public static List<HofImage> hofImages = new ArrayList<>();

    private LiveCameraPresenter presenter;
    private LiveCameraFragment player;
    // The key of this screen's fragment injector, which hands its feed on to the timeline.
    private int liveComponentId;
    /**
     * Null until the presenter calls showCamera; the actions that need the camera return early
     * while it is null.
     */
    private Webcam webcam;
    /**
     * True while the window is fullscreen; onBackPressed then leaves fullscreen instead of closing
     * the screen.
     */
    private boolean fullscreen;
    /**
     * Backing list of the grid adapter; showItems appends to it and clearItems empties it.
     */
    private final List<CameraSummary> items = new ArrayList<>();
    private RecyclerView grid;
    private GridLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        if (savedInstanceState == null) {
            // The player reads "CamId" and "CameraName" from its arguments: the extras as given.
            player = new LiveCameraFragment();
            player.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.liveCameraContainer, player).commit();
        } else {
            // After recreation the fragment manager has already restored the player, so it is
            // looked up rather than added a second time.
            player = (LiveCameraFragment) getSupportFragmentManager().findFragmentById(R.id.liveCameraContainer);
        }
        // The listener is set on every onCreate, for a new player and a restored one alike, so
        // snapshots reach this activity instance.
        player.setListener(this::onSnapshotUploaded);

        ComponentManagerImpl components = ComponentManagerImpl.getInstance();
        // The injector's key is kept in liveComponentId for the timeline, and its feed provider is
        // handed to the presenter.
        liveComponentId = components.registerFragmentInjector();
        presenter = new LiveCameraPresenter(
                CameraLoader.create(getIntent().getStringExtra(Webcams.camIdKey), components.getComponent().apiService()),
                new Handler(Looper.getMainLooper()),
                components.getFragmentInjector(liveComponentId).getFeedProvider());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // attach comes before start, so the presenter has its view when it begins loading.
        presenter.attach(this);
        presenter.start(this);
    }

    @Override
    protected void onStop() {
        // This pairs with attach in onStart, so the view is attached only while the screen is
        // started.
        presenter.detach();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for recreation, so the injector is
        // released only when the screen closes for good.
        if (isFinishing()) {
            ComponentManagerImpl.getInstance().releaseFragmentInjector(liveComponentId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_camera, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The favorite item is checked when the camera's name is in the likes table, and stays
        // unchecked before showCamera has run.
        menu.findItem(R.id.favorite).setChecked(webcam != null && new DBManager(this).isLike(webcam.getName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item is only forwarded to the presenter. Ids not listed go to the superclass, and
        // handled ones return true.
        if (id == R.id.favorite) {
            presenter.onFavoriteClicked();
        } else if (id == R.id.fullscreen) {
            presenter.onFullscreenClicked();
        } else if (id == R.id.map) {
            presenter.onMapClicked();
        } else if (id == R.id.share) {
            presenter.onShareClicked();
        } else if (id == R.id.info) {
            presenter.onInfoClicked();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The player calls this once its stream is ready in landscape. */
    public void enterFullScreen() {
        fullscreen = true;
        // Hides the status bar, the action bar and the details panel; onBackPressed restores all
        // three.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        findViewById(R.id.cameraDetails).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves fullscreen; a press outside fullscreen closes the screen.
        if (!fullscreen) {
            super.onBackPressed();
            return;
        }
        fullscreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().show();
        findViewById(R.id.cameraDetails).setVisibility(View.VISIBLE);
    }

    @Override
    public void setUpViews() {
        grid = findViewById(R.id.hofGrid);
        // Two columns; getSpanCount reports this value back.
        layoutManager = new GridLayoutManager(this, 2);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(new PhotoAdapter());
        // The presenter sets the views up on every attach (each onStart).
        grid.clearOnScrollListeners();
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reports the first visible position, the visible child count and the total item
                // count on every scroll event.
                presenter.onScrolled(layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.getChildCount(), layoutManager.getItemCount());
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // A pull to refresh goes to the presenter, and hideProgress stops the spinner.
        swipeRefresh.setOnRefreshListener(presenter::onRefresh);
    }

    @Override
    public void showCamera(Webcam webcam) {
        this.webcam = webcam;
        ((TextView) findViewById(R.id.cameraName)).setText(webcam.getName());
        ((TextView) findViewById(R.id.cameraLocation)).setText(webcam.getLocationName());
        // A camera that loads after an error hides the earlier error text.
        findViewById(R.id.errorText).setVisibility(View.GONE);
    }

    @Override
    public boolean uses12HourClock() {
        // The inverse of the system 24-hour setting, read when the time for showTime is formatted.
        return !DateFormat.is24HourFormat(this);
    }

    @Override
    public void showTime(String time) {
        ((TextView) findViewById(R.id.cameraTime)).setText(time);
    }

    @Override
    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    @Override
    public void clearItems() {
        items.clear();
        // A full refresh is needed here, because every earlier position is gone.
        grid.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showItems(List items) {
        // Items are appended. With 20 items shown and 10 new ones, positions 20 to 29 are
        // announced as inserted and the rows already shown are not rebound.
        int start = this.items.size();
        this.items.addAll(items);
        grid.getAdapter().notifyItemRangeInserted(start, items.size());
    }

    @Override
    public void showLoadMore(boolean show) {
        findViewById(R.id.loadMore).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        // Also stops the swipe spinner, so one call ends both the first load and a refresh.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        TextView error = findViewById(R.id.errorText);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    /** Likes and unlikes the camera in the store the liked list reads. */
    @Override
    public void toggleFavorite() {
        // Does nothing before showCamera has supplied the camera.
        if (webcam == null) return;
        DBManager likes = new DBManager(this);
        // Likes are keyed by camera name: isLike and deleteLike take the name, while insertLike
        // stores a full CameraObject built from the webcam.
        if (likes.isLike(webcam.getName())) {
            likes.deleteLike(webcam.getName());
        } else {
            CameraObject camera = new CameraObject();
            camera.setCamId(webcam.getCameraId());
            camera.setTitle(webcam.getName());
            camera.setLocation(webcam.getLocationName());
            camera.setBeautyShot(webcam.getBeautyShot());
            camera.setLatitude(webcam.getLatitude());
            camera.setLongitude(webcam.getLongitude());
            // The tier comes from the intent, not from the webcam; without the extra, code 0 goes
            // to fromCode.
            camera.setType(CameraType.fromCode(getIntent().getIntExtra(TIER_KEY, 0)));
            likes.insertLike(camera);
        }
        // Makes onPrepareOptionsMenu run again, so the checkmark shows the new state.
        invalidateOptionsMenu();
    }

    @Override
    public void showFullscreen() {
        enterFullScreen();
    }

    @Override
    public void showMap() {
        if (webcam == null) return;
        Intent intent = new Intent(this, Map.class);
        // Map reads these four extras and also uses "name" as its title.
        intent.putExtra("lat", webcam.getLatitude());
        intent.putExtra("long", webcam.getLongitude());
        intent.putExtra("name", webcam.getName());
        intent.putExtra("location", webcam.getLocationName());
        startActivity(intent);
    }

    /** Takes a snapshot of the player; onSnapshotUploaded opens the share dialog with it. */
    @Override
    public void share() {
        // The capture is asynchronous: its result arrives through the listener set in onCreate,
        // which is onSnapshotUploaded.
        player.captureSnapshot();
    }

    private void onSnapshotUploaded(String path) {
        // A snapshot that arrives before the camera is known is dropped.
        if (webcam == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("camId", webcam.getCameraId());
        bundle.putString("url", path);
        // The bundle carries the camera id and the uploaded snapshot's path under "camId" and
        // "url".
        ShareDialogFragment.newInstance(this, bundle, webcam).show(getSupportFragmentManager(), "share");
    }

    @Override
    public void showInfo() {
        if (webcam == null) return;
        Intent intent = new Intent(this, CameraDetails.class);
        intent.putExtra("id", webcam.getCameraId());
        intent.putExtra("name", webcam.getName());
        intent.putExtra("lat", webcam.getLatitude());
        intent.putExtra("long", webcam.getLongitude());
        startActivity(intent);
    }

    /** The camera's Hall of Fame images; a tap opens the timeline at that image. */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(LiveCamera.this)
                    .inflate(R.layout.hof_grid_item, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.image);
            Glide.with(LiveCamera.this).load(items.get(position).getThumbnail()).into(image);
            image.setOnClickListener(v -> {
                // The timeline opens at the tapped position, with LIVE as its source and this
                // screen's injector key, so it reaches the same feed.
                Intent intent = new HofTimelineActivity.IntentBuilder()
                        .context(LiveCamera.this)
                        .startingPosition(position)
                        .source(HofTimelineActivity.SourceType.LIVE)
                        .cameraName(webcam.getName())
                        .prevActivityFinished(isFinishing())
                        .liveComponentId(liveComponentId)
                        .build();
                // build() can return null, and then the tap does nothing.
                if (intent != null) startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Both public overloads start from the shared intent below and add the camera's tier code
     * under TIER_KEY; one takes a CameraItem and the other a CameraObject.
     */
    public static Intent createIntent(Context context, CameraItem camera, String source) {
        return createIntent(context, camera.getCameraId(), camera.getTitle(), source)
                .putExtra(TIER_KEY, camera.getTier().code);
    }

    public static Intent createIntent(Context context, CameraObject camera, String source) {
        return createIntent(context, camera.getCamId(), camera.getTitle(), source)
                .putExtra(TIER_KEY, camera.getType().code);
    }

    private static Intent createIntent(Context context, String camId, String cameraName, String source) {
        Intent intent = new Intent(context, LiveCamera.class);
        // These are the keys onCreate reads the camera id from, and the extras become the player
        // fragment's arguments.
        intent.putExtra(Webcams.camIdKey, camId);
        intent.putExtra(Webcams.cameraNameKey, cameraName);
        intent.putExtra(SOURCE_KEY, source);
        return intent;
    }
}
