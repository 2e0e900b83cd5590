/*
 * Shows a paged, scrollable feed of camera summaries and hands user actions to a presenter that
 * loads pages, related cameras and image downloads. In onCreate the activity registers or looks up
 * an injector under a component cache id, builds or reuses the presenter, and attaches itself. The
 * presenter calls back through the HofTimelineView methods below to fill the adapter, show
 * progress, open dialogs and share files. When finishing, onDestroy releases the injector, and
 * finish() returns the list position and a close flag to the caller. IntentBuilder builds the
 * launching intent, and for the LIVE source it first checks that the live injector exists.
 */
package com.cysatro.webcams.activities.hof_timeline;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;

import dialog.PurchaseDialogFragment;

import app.camera2.CameraItem;
import app.camera2.CameraSummary;
import app.di.ComponentManager;
import app.di.ComponentManagerImpl;
import app.di.InjectableFragmentActivity;
import com.cysatro.common.logging.ErrorLoggingUtil;
import app.halloffame.Feed;
import app.fragment.FragmentInjector;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineContract;
import app.resources.PreferenceStore;
import com.cysatro.webcams.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HofTimelineActivity extends InjectableFragmentActivity
                                 implements HofTimelineView {

    // Recent component creation/destruction events, attached to the error report when no component is found
    public static final List<String> eventLog = new ArrayList<>();
    private static String initLoadKey = "init_load_key";
    /**
     * Declared but never read here; page size is decided by the presenter's feed.
     */
    private final int pageSize = 10;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private CameraAdapter adapter;
    /**
     * Set just before finishing to open a live camera, so the result intent tells the caller to
     * close as well.
     */
    private boolean closeActivityRequested;

    /**
     * Scroll snapshot taken by the scroll listener; the static accessors below let the anonymous
     * listener read and write these fields.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    static LinearLayoutManager getLayoutManager(HofTimelineActivity activity){
        return activity.layoutManager;
    }

    static int getFirstVisibleItem(HofTimelineActivity activity){return activity.firstVisibleItem;}
    static int getTotalItemCount(HofTimelineActivity activity){return activity.totalItemCount;}
    static int getVisibleItemCount(HofTimelineActivity activity){return activity.visibleItemCount;}

    static void setFirstVisibleItem(HofTimelineActivity activity, int firstVisibleItem){
        activity.firstVisibleItem = firstVisibleItem;
    }
    static void setTotalItemCount(HofTimelineActivity activity, int totalItemCount){
        activity.totalItemCount = totalItemCount;
    }
    static void setVisibleItemCount(HofTimelineActivity activity, int visibleItemCount){
        activity.visibleItemCount = visibleItemCount;
    }

    /**
     * Picks the feed for this timeline: the live fragment injector's timeline feed when launched
     * from a live camera, otherwise the feed of the current component. It then registers a new
     * activity injector for that feed at the starting camera position and returns the cache id
     * under which onCreate looks it up.
     */
    private int createComponentCacheId(int cameraPosition,
                                       boolean generateLiveId,
                                       int liveComponentId){
        ComponentManager componentManager = getComponentManager();
        Feed source;

        if(generateLiveId){
            source = componentManager
                    .getFragmentInjector(liveComponentId)
                    .getFeedProvider()
                    .getTimelineFeed();

        }else {
            source = componentManager
                    .getComponent()
                    .getFeed();
        }
        ComponentManagerImpl cmi = ComponentManagerImpl.getInstance();

        return cmi.registerActivityInjector(cameraPosition, source);
    }

    /**
     * Dialog callback for the related-cameras list; the index matches the title order built in
     * showRelatedCameras.
     */
    private void onRelatedCameraSelected(List<CameraItem> relatedCameras,
                                         DialogInterface dialog,
                                         int index) {

        CameraItem selectedCamera = relatedCameras.get(index);
        ((HofTimelineContract) presenter).selectCamera(selectedCamera);
    }

    @Override
    public void appendCameras(List<CameraSummary> newCameras) {
        CameraAdapter.appendAdapterItems(adapter, newCameras);
    }

    /**
     * The flag must be set before finish(), because finish() copies it into the result intent.
     */
    @Override
    public void openLiveCamera(CameraItem camera) {
        closeActivityRequested = true;
        this.finish();
        Intent intent = LiveCamera.createIntent(this, camera, "Hof Timeline Activity");
        startActivity(intent);
    }

    @Override
    public void setCameras(List<CameraSummary> cameras) {
        CameraAdapter.replaceAdapterItems(adapter, cameras);
    }

    /**
     * Toolbar tap handler; the view argument is unused and the null check covers a tap before the
     * list is bound.
     */
    private void scrollToTop(View view) {

        if(recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void setProgressVisible(boolean isVisible) {

        if(isVisible){
            progressBar.setVisibility(View.VISIBLE);

        }else{
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The loading and share dialogs share one field, so hiding either one dismisses whichever
     * dialog was created last.
     */
    @Override
    public void showLoading(boolean isLoading) {

        if(isLoading){

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Cameras...");
            progressDialog.show();

        }else{

            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showShareProgress(boolean isLoading) {

        if(isLoading){

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Preparing to share...");
            progressDialog.show();
        }else{

            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Titles are copied in list order, so the tapped row index selects the same CameraItem.
     */
    @Override
    public void showRelatedCameras(List<CameraItem> relatedCameras) {

        String[] relatedNamesList = new String[relatedCameras.size()];

        for(int i=0; i< relatedCameras.size(); i++){
            relatedNamesList[i] = relatedCameras.get(i).getTitle();
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Related Cameras");
        dialogBuilder.setItems(relatedNamesList, (dialog, index)
                -> onRelatedCameraSelected(relatedCameras, dialog, index));

        dialogBuilder.create().show();
    }

    /**
     * The file is exposed through the app's FileProvider authority (package name plus ".provider")
     * rather than as a raw file path, and sent with an HTML link body and an image MIME type.
     */
    @Override
    public void shareFile(File file) {

        Uri photoURI = FileProvider.getUriForFile(this,
                (getApplicationContext().getPackageName() + ".provider"),
                file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
               Html.fromHtml(
                       "Take a look at more iconic locations around the world at:" +
                       " <a href=\"https://www.horizonviews.example/\">https://www.horizonviews.example/</a><br>" +
                       "<br>Get the Webcams App by HorizonViews: " +
                       "<br> <a href=\"https://www.horizonviews.example/mobile/\">" +
                       "https://www.horizonviews.example/mobile/</a>"));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Live Webcams by HorizonViews");
        shareIntent.setType("image/*");

        startActivity(shareIntent);
    }

    /**
     * The camera title goes in as the dialog's camera name and the prompt title as its region
     * text.
     */
    @Override
    public void showAccessPrompt(CameraItem camera, String promptTitle) {
        showAccessDialog(camera.getTitle(), promptTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK answer to request code 5000 marks the package as purchased in preferences.
        if ((resultCode == RESULT_OK) && (requestCode == 5000)) {

            PreferenceStore preferenceHelper = new PreferenceStore(this);
            preferenceHelper.setPackagePurchased(true);
        }
    }

    private void showAccessDialog(String cameraName, String cameraRegion){
        PurchaseDialogFragment.show(this, cameraName, "Access All Webcams", cameraRegion);
    }

    @Override
    public void showEmptyState() {}

    /**
     * Called by user back navigation, by openLiveCamera, and by onCreate when no component exists.
     * The result carries the first fully visible row, or -1 when no row is fully visible, so the
     * caller can restore its position.
     */
    @Override
    public void finish() {
        // Read in onCreate so a finish already requested is not followed by attaching a presenter.
        finishCalled = true;
        final Intent intent = new Intent();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        intent.putExtra("position", position);
        intent.putExtra("closeActivity", closeActivityRequested);

        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Downloads go to a subfolder of the shared public Pictures directory; the presenter creates
     * the folder if it is missing.
     */
    public File getSaveDirectory(){

        File path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(path, "HorizonViews");
    }

    private boolean finishCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // newCompCacheId stays -1 unless a new injector is registered, which tells the two cases
        // apart in the diagnostics.
        int ogCompCacheId, newCompCacheId = -1;
        boolean initLoad;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hof_timeline);
        
        PreferenceStore preferenceHelper = new PreferenceStore(this);
        // Every timeline launch counts as an interaction and raises the shared launch counter.
        preferenceHelper.incrementInteractions();

        WebCamsMainActivity.launchCount++;

        Intent intent = getIntent();
        SourceType source = (SourceType) intent.getSerializableExtra("source_key");
        String cameraName = intent.getStringExtra("camera_name_key");
        int cameraPosition = intent.getIntExtra("starting_position_key", 0);
        int liveComponentId = intent.getIntExtra("live_component_key", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the live source shows the camera name in the toolbar; otherwise the layout's
        // default title stays.
        if(source == SourceType.LIVE){
            TextView title = findViewById(R.id.toolbar_title);
            title.setText(cameraName);
        }
        toolbar.setOnClickListener(this::scrollToTop);

        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CameraAdapter();
        recyclerView.setAdapter(adapter);

        // Loads the next page once the end of the list is reached while scrolling down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls are checked. Example: 4 children visible, first visible
                // row 6, and 10 items loaded gives 4 + 6 >= 10, so the next page is requested. The
                // presenter's loading flag absorbs repeat calls while a page is in flight.
                if (dy > 0) {

                    setVisibleItemCount(
                            HofTimelineActivity.this,
                            getLayoutManager(HofTimelineActivity.this).getChildCount());
                    setTotalItemCount(
                            HofTimelineActivity.this,
                            getLayoutManager(HofTimelineActivity.this).getItemCount());
                    setFirstVisibleItem(
                            HofTimelineActivity.this,
                            getLayoutManager(HofTimelineActivity.this).findFirstVisibleItemPosition());

                    if (getVisibleItemCount(HofTimelineActivity.this)
                            + getFirstVisibleItem(HofTimelineActivity.this) >=
                            getTotalItemCount(HofTimelineActivity.this)) {
                        ((HofTimelineContract) presenter).loadMore();
                    }
                }
            }
        });

        // The id before any new registration, kept only for the diagnostics.
        ogCompCacheId = getComponentCacheId();

        // An id of 0 means no injector has been registered for this activity yet, so one is
        // created and stored.
        if(getComponentCacheId() == 0) {
            int compCacheId = createComponentCacheId(cameraPosition, source == SourceType.LIVE, liveComponentId);
            setComponentCacheId(compCacheId);

            newCompCacheId = getComponentCacheId();

            // The log is cleared once it holds more than 100 entries, so it stays small; onDestroy
            // appends without this check.
            if(eventLog.size() > 100){
                eventLog.clear();
            }
            eventLog.add("Created : " + newCompCacheId + " Live id: " + liveComponentId);
        }

        ComponentManagerImpl cmi = ComponentManagerImpl.getInstance();
        HofTimelineInjector component = cmi.getActivityInjector(getComponentCacheId());
        // True on a fresh launch, or when the saved state holds true.
        initLoad = savedInstanceState == null || savedInstanceState.getBoolean(initLoadKey);

        boolean finishing = isFinishing();
        // Without a component nothing can be injected, and a finishing activity should not start
        // loading. Both cases send the collected state as an exception report and close, leaving
        // the presenter unattached.
        if(component == null || finishing || finishCalled) {
            String diagnostics = "";
            diagnostics += "HofTimelineComponent: " + component + "\n";
            diagnostics += "Presenter: " + presenter + "\n";
            diagnostics += "isFinishing(): " + finishing + "\n";
            diagnostics += "finishCalled: " + finishCalled + "\n";
            diagnostics += "initLoad: " + initLoad + "\n";
            diagnostics += "ogCompCacheId: " + ogCompCacheId + "\n";
            diagnostics += "newCompCacheId: " + newCompCacheId + "\n";

            diagnostics += "Comp States: " + eventLog.toString() + "\n";

            ErrorLoggingUtil.getErrorLogger().logException(new Exception(diagnostics));

            this.finish();

        } else {

            // A presenter already held by the inherited field is reused; only a missing one is
            // built and injected from the component.
            if(presenter == null){
                HofTimelinePresenter timelinePresenter = new HofTimelinePresenter();
                component.inject(timelinePresenter);
                presenter = timelinePresenter;
            }

            ((HofTimelineContract) presenter).attach(this);
        }
    }

    @Override
    protected void onDestroy() {

        // The injector is released only when the activity is really finishing, so a recreated
        // instance can still find it under the same id.
        if(isFinishing()) {
            int compCacheId = getComponentCacheId();
            ComponentManager componentManager = getComponentManager();
            componentManager.releaseActivityInjector(compCacheId);

            eventLog.add("Destroying: " + compCacheId);
        }

        super.onDestroy();
    }

    @Override
    protected Class getPresenterClass() {
        return HofTimelineContract.class;
    }

    @Override
    protected HofTimelineView getView(){
        return this;
    }

    /**
     * Marks the bundle so the next onCreate sees a restored state instead of an initial load.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(initLoadKey, false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Adapter for the timeline rows. The static helpers let the outer activity change items
     * through the private methods, and row clicks are forwarded to the presenter.
     */
    public class CameraAdapter
            extends RecyclerView.Adapter {

        private List<CameraSummary> items = new ArrayList<>();

        CameraAdapter() {}

        static void appendAdapterItems(CameraAdapter adapter, List<CameraSummary> newItems){
            adapter.appendItems(newItems);
        }

        static void replaceAdapterItems(CameraAdapter adapter, List<CameraSummary> newItems){
            adapter.setItems(newItems);
        }

        /**
         * Only the new range is announced. Example: with 10 items, appending 10 reports an insert
         * of 10 at position 10, so rows 10–19 animate in.
         */
        private void appendItems(List<CameraSummary> newItems){
            int previousSize = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(previousSize, newItems.size());
        }

        /**
         * On API 29 and lower, saving to shared storage needs the write permission at runtime, so
         * the first tap only requests it (request code 10). The download starts on a later tap
         * once it is granted.
         */
        private void onDownloadClick(CameraSummary camera, View v){
            String imageUrl = camera.getImageUrl();

            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
               ContextCompat.checkSelfPermission(
                       HofTimelineActivity.this,
                       Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
               PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(HofTimelineActivity.this, permissions, 10);

            }else{
                ((HofTimelineContract) presenter).downloadImage(imageUrl);
            }
        }

        private void onTitleClick(CameraSummary camera, View v){
            ((HofTimelineContract) presenter).loadRelatedCameras(camera.getId());
        }

        private void onRelatedClick(CameraSummary camera, View v){
            ((HofTimelineContract) presenter).loadRelatedCameras(camera.getId());
        }

        /**
         * Replaces the backing list with the given one and redraws every row.
         */
        private void setItems(List<CameraSummary> newItems){
            items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater
                    .from(HofTimelineActivity.this);

            return new CameraViewHolder(inflater.inflate(R.layout.row_hof_camera, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((CameraViewHolder) holder, position);

        }

        /**
         * The subtitle is the poster name, a space, then the date, with the name in bold. Example:
         * name "Sam" bolds characters 0–3 of "Sam " followed by the date.
         */
        public void bindItem(CameraViewHolder holder, int position){

            CameraSummary camera = items.get(position);
            holder.nameText.setText(camera.getLabel());

            String posterName = camera.getName();
            String subtitleText = String.format(
                    "%s %s", camera.getName(), camera.getDate());

            SpannableStringBuilder subtitle = new SpannableStringBuilder(subtitleText);
            subtitle.setSpan(
                    new StyleSpan(Typeface.BOLD), 0, posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.dateText.setText(subtitle);
            holder.descriptionText.setText(camera.getComment());
            holder.locationText.setText(camera.getLocation());

            // The related button shows only when the ignore flag is exactly "0" and the label is
            // non-empty. INVISIBLE keeps its space in the row, so the layout does not shift.
            if(camera.getIgnoreRelated().contentEquals("0")
                    && !camera.getLabel().contentEquals("")){
                holder.relatedButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.relatedButton.setVisibility(View.INVISIBLE);
            }

            Glide
                    .with(HofTimelineActivity.this)
                    .load(camera.getImageUrl())
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .dontAnimate()
                    .error(R.drawable.thumbnail_placeholder)
                    .into(holder.thumbnail);

            // Listeners are set again on every bind because holders are recycled, so each click
            // must capture the camera now shown in that row.
            holder.downloadButton.setOnClickListener( (view) ->
                    onDownloadClick(camera, view));
            holder.nameText.setOnClickListener( (view) ->
                    onTitleClick(camera, view));
            holder.relatedButton.setOnClickListener( (view) ->
                    onRelatedClick(camera, view));

        }

        public class CameraViewHolder extends RecyclerView.ViewHolder {
            public TextView dateText;
            public TextView descriptionText;
            public TextView locationText;
            public ImageView thumbnail;

            TextView nameText;
            ImageView downloadButton;
            ImageView relatedButton;

            CameraViewHolder(View view) {
                super(view);

                thumbnail = view.findViewById(R.id.hof_thumb);
                downloadButton = view.findViewById(R.id.hof_download);
                relatedButton = view.findViewById(R.id.hof_related);
                dateText = view.findViewById(R.id.hof_sub);
                descriptionText = view.findViewById(R.id.hof_desc);
                locationText = view.findViewById(R.id.hof_location);
                nameText = view.findViewById(R.id.hof_title);
            }

        }
    }

    public static class IntentBuilder {
        private Context context;

        private int startingPosition;
        private SourceType source;
        private int liveComponentId;
        private String cameraName;
        private boolean prevActivityFinished;

        /**
         * Returns null when the source is LIVE and no fragment injector exists for
         * liveComponentId, after reporting the state; callers must check for null. The extra keys
         * match the ones read in onCreate.
         */
        public Intent build() {

            if(source == SourceType.LIVE){
                ComponentManagerImpl cmi = ComponentManagerImpl.getInstance();
                FragmentInjector component = cmi.getFragmentInjector(liveComponentId);

                boolean invalid = component == null;

                if(invalid) {
                    String diagnostics = "";
                    diagnostics += "LiveCameraComponent: " + component + "\n";
                    diagnostics += "prevActivityFinish: " + prevActivityFinished + "\n";

                    ErrorLoggingUtil.getErrorLogger().logException(new Exception(diagnostics));

                    return null;
                }
            }

            Intent intent = new Intent(context, HofTimelineActivity.class);
            intent.putExtra("live_component_key", liveComponentId);
            intent.putExtra("starting_position_key", startingPosition);
            intent.putExtra("source_key", source);
            intent.putExtra("camera_name_key", cameraName);

            return intent;
        }

        public IntentBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public IntentBuilder startingPosition(int startingPosition) {
            this.startingPosition = startingPosition;
            return this;
        }

        public IntentBuilder source(SourceType source) {
            this.source = source;
            return this;
        }

        public IntentBuilder liveComponentId(int liveComponentId) {
            this.liveComponentId = liveComponentId;
            return this;
        }

        public IntentBuilder cameraName(String cameraName) {
            this.cameraName = cameraName;
            return this;
        }

        public IntentBuilder prevActivityFinished(boolean prevActivityFinished){
            this.prevActivityFinished = prevActivityFinished;
            return this;
        }
    }

    /**
     * LIVE timelines read their feed from a live camera's injector and show its name;
     * ALL_CAMERA_HOF uses the component's feed.
     */
    public enum SourceType {
        LIVE, ALL_CAMERA_HOF
    }

}
