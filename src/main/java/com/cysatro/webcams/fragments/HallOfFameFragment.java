/*
 * Shows a paginated grid of hall-of-fame thumbnails from all cameras: the first page loads when
 * the view is created, further pages load when a downward scroll reaches the end, and
 * swipe-to-refresh reloads from the start. getHofImages chooses the interactor call, appends to or
 * replaces the static hofImages list, and notifies the adapter, which reads that list directly.
 * Two flags gate paging: loading blocks a second scroll-triggered request until a successful
 * response arrives, and allImagesLoaded stops paging after an empty page. Tapping a thumbnail
 * opens HofTimelineActivity at that grid position.
 */
package com.cysatro.webcams.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.R;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineActivity;
import com.cysatro.webcams.application.AppDaggerFragment;
import com.cysatro.webcams.domain.hof_image.HofImageResponse;
import com.cysatro.webcams.objects.HofImage;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HallOfFameFragment extends AppDaggerFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int REQUEST_CODE_HOF = 1000;
    /** Next all-camera HOF page after the image id that replaces %1; read by HOFTimeline. */
    public static final String HOF_BASE_URL = "https://www.webcams.example/mobile/appfiles/common/gethof.php?id=%1&length=60&start=0&direction=older";

    /**
     * Set when a successful page comes back empty; the scroll listener then requests nothing more
     * until onRefresh clears it.
     */
    private boolean allImagesLoaded;
    private GridLayoutManager gridLayoutManager;
    /**
     * Static, so the list outlives the fragment view. Its size is the insert offset for the next
     * page, and its emptiness decides between the first-page and next-page calls. A refresh swaps
     * in a new list rather than clearing this one.
     */
    public static List<HofImage> hofImages = new ArrayList<>();
    /**
     * True means the scroll listener may request a page. It starts true so the first scroll to the
     * end can load, is cleared as a request is issued, and is set again only by a successful
     * response.
     */
    private boolean loading = true;
    private TextView message;
    private int pastVisibleItems;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int totalItemCount;
    private int visibleItemCount;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public HallOfFameFragment() {
        // Required empty public constructor
    }

    private void getHofImages(boolean refresh){
        // The refresh layout shows its own spinner during a swipe, so the progress bar appears
        // only for loads not started by a swipe.
        if(!swipeRefreshLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);

        // Captured before the request so the inserted range starts at the old end. For example,
        // with 60 images held and 60 more arriving, the adapter gets notifyItemRangeInserted(60,
        // 60).
        int start = hofImages.size();
        Single<HofImageResponse> hofImageResponse;
        // A refresh, or an empty list, calls getAllHofImages(refresh). Any other call asks the
        // interactor for the next page after what is already held.
        if(hofImages.isEmpty() || refresh) {
            hofImageResponse = getComponentProvider().getAppComponent().getAllCameraHofInteractor().getAllHofImages(refresh);
        } else {
            hofImageResponse = getComponentProvider().getAppComponent().getAllCameraHofInteractor().getNextSixtyImages();
        }
        // The request runs on the IO scheduler and the result arrives on the main thread, because
        // both callbacks touch views.
        Disposable d = hofImageResponse.subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(
            response -> {
                if (response.isSuccessful()) {
                    loading = true;
                    if (message.getVisibility() == View.VISIBLE) message.setVisibility(View.GONE);
                    // A refresh replaces the whole list, so it needs a full data-set change and a
                    // scroll back to the top rather than a range insert.
                    if(refresh) {
                        hofImages = new ArrayList<HofImage>();
                        hofImages.addAll(response.getHofImages());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    } else {
                        hofImages.addAll(response.getHofImages());
                        recyclerView.getAdapter().notifyItemRangeInserted(start, hofImages.size() - start);
                    }
                    // An empty page marks the end of the data. After that, later scrolls return at
                    // once in onScrolled.
                    if (response.getHofImages().isEmpty()) allImagesLoaded = true;
                }
                // The spinners are cleared whether or not the response succeeded. An unsuccessful
                // response leaves the list and the loading flag unchanged.
                progressBar.setVisibility(View.GONE);
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            },
            FailureConsumer.getDefaultFailureConsumer(() -> {
                progressBar.setVisibility(View.GONE);
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            })
        );
        // Cleared in onDestroyView, which drops a response still in flight.
        compositeDisposable.add(d);
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new HOFRecyclerViewAdapter(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load.
                if(allImagesLoaded) return;
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last attached child reaches the end of the data. For
                        // example, with 20 children attached, the first visible at position 40 and
                        // 60 items in total, 20 + 40 >= 60 requests the next page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false;
                            getHofImages(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The size bits of screenLayout are ordered small < normal < large < xlarge, so both large and
     * xlarge count as a tablet here.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Uses the same span table as onCreateView: 4 or 3 columns in landscape and 3 or 2 in
        // portrait, for tablet or phone. Any other orientation value keeps the current span count.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isTablet(getActivity()))
                gridLayoutManager.setSpanCount(4);
            else
                gridLayoutManager.setSpanCount(3);
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet(getActivity()))
                gridLayoutManager.setSpanCount(3);
            else
                gridLayoutManager.setSpanCount(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hof, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        message = rootView.findViewById(R.id.message);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // The column count is chosen here for the orientation at creation time;
        // onConfigurationChanged adjusts it later if the fragment survives a rotation.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            if(isTablet(getActivity()))
                gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            else
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        else
            if(isTablet(getActivity()))
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            else
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter must already be set when the response arrives, because the callback calls
        // recyclerView.getAdapter() to notify it.
        setAdapter();
        // Because hofImages is static, a recreated view that still holds images takes the
        // next-page branch and appends, instead of reloading the first page.
        getHofImages(false);

        return rootView;
    }

    public class HOFRecyclerViewAdapter extends RecyclerView.Adapter<HOFRecyclerViewAdapter.ViewHolder> {
        private Context context;

        HOFRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return hofImages.size();
        }

        /**
         * Binds by adapter position against the static list, so positions match the
         * startingPosition passed to the timeline.
         */
        @Override
        public void onBindViewHolder(HOFRecyclerViewAdapter.ViewHolder holder, final int position) {
            // Items with an empty thumbnail get no image request and no click listener, and a
            // recycled cell drops the ones of its earlier item.
            if (!hofImages.get(position).getThumbnail().contentEquals("")) {
                Glide.with(context)
                        .load(hofImages.get(position).getThumbnail())
                        .placeholder(R.drawable.place_holder_video)
                        .error(R.drawable.place_holder_video)
                        .into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records, at click time, whether the current activity is gone or
                        // finishing, and passes that to the timeline.
                        boolean prevActivityFinishing = getActivity() == null || getActivity().isFinishing();
                        Intent intent = new HofTimelineActivity.IntentBuilder()
                                .context(getContext())
                                .startingPosition(position)
                                .source(HofTimelineActivity.SourceType.ALL_CAMERA_HOF)
                                .cameraName("")
                                .prevActivityFinished(prevActivityFinishing)
                                .liveComponentId(0)
                                .build();
                        // If the builder returns no intent, nothing is started.
                        if(intent == null) return;
                        // The result comes back through onActivityResult, which only forwards it
                        // to super.
                        startActivityForResult(intent, REQUEST_CODE_HOF);
                    }
                });
            } else {
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setOnClickListener(null);
            }
        }

        @Override
        public HOFRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cv = LayoutInflater.from(context).inflate(R.layout.hof_thumbnail, parent, false);
            return new HOFRecyclerViewAdapter.ViewHolder(cv);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.thumbnail);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the held subscriptions but leaves the container usable, so a recreated
        // view can add new ones.
        compositeDisposable.clear();
    }

    @Override
    public void onRefresh() {
        // Resets the end marker so that paging works again on the refreshed list.
        allImagesLoaded = false;
        getHofImages(true);
    }
}
