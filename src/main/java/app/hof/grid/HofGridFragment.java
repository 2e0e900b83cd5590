/*
 * Shows a scrollable grid of camera thumbnails from a paged feed, loads the next page as the user
 * scrolls to the end, and reloads from the start on swipe-to-refresh. onCreateView picks a span
 * count, wires the RecyclerView and calls loadPage, which subscribes to the feed on the IO
 * scheduler and hands each PageResult to showPage on the main thread. The items list, endReached
 * and canLoadMore are shared between the adapter, the scroll listener and the page callbacks.
 * Tapping a thumbnail opens the timeline for a result, and onActivityResult reloads the cached
 * list and scrolls to the returned position.
 */
package app.hof.grid;

import android.app.Activity;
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

import app.camera2.CameraSummary;
import app.di.InjectableFragment;
import app.halloffame.PageResult;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineActivity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HofGridFragment extends InjectableFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Holds CameraSummary objects, which the adapter casts on bind; it is replaced by a fresh list
     * when a page is loaded with clear set.
     */
    private List items = new ArrayList();
    private TextView emptyView;

    /**
     * Set once a successful page comes back empty, which stops the scroll listener from asking for
     * more; only onRefresh resets it.
     */
    private boolean endReached;
    /**
     * Blocks overlapping page requests: the scroll listener clears it before loading, and only a
     * successful page sets it again.
     */
    private boolean canLoadMore = true;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Snapshots taken by the scroll listener on each downward scroll; they are not read anywhere
     * else.
     */
    private int visibleCount;
    private int firstVisible;
    private int totalCount;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Adapter over the fragment's items list, so getItemCount follows whatever list showPage last
     * installed.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;

        PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return new PhotoHolder(inflater.inflate(LayoutResources.hofGridItem, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindPhoto((PhotoHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindPhoto(PhotoHolder holder, final int position) {
            // The thumbnail is the image source; items with an empty thumbnail get no image and no
            // click listener, so a recycled row drops the ones it had.
            if (!((CameraSummary) items.get(position)).getThumbnail().contentEquals("")) {
                Glide.with(context)
                        .load(((CameraSummary) items.get(position)).getThumbnail())
                        .placeholder(DrawableResources.hofPlaceholder)
                        .error(DrawableResources.hofPlaceholder)
                        .into(holder.image);

                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        boolean prevActivityFinished;


                        // The timeline is told whether the hosting activity is gone or finishing
                        // at the moment of the tap.
                        if (HofGridFragment.this.getActivity() == null || HofGridFragment.this.getActivity().isFinishing()) {
                            prevActivityFinished = true;
                        } else {
                            prevActivityFinished = false;
                        }

                        // The tapped adapter position becomes the timeline's starting position,
                        // with an empty camera name and live component id 0.
                        final Intent intent = new HofTimelineActivity.IntentBuilder()
                                .context(HofGridFragment.this.getContext())
                                .startingPosition(position)
                                .source(HofTimelineActivity.SourceType.ALL_CAMERA_HOF)
                                .cameraName("")
                                .prevActivityFinished(prevActivityFinished)
                                .liveComponentId(0)
                                .build();
                        // When the builder returns null, the tap does nothing.
                        if (intent == null) return;
                        // Request code 1000 is the one onActivityResult checks for.
                        startActivityForResult(intent, 1000);

                    }
                });

            } else {
                Glide.with(context).clear(holder.image);
                holder.image.setOnClickListener(null);
            }
        }

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            PhotoHolder(View itemView) {
                super(itemView);

                image = itemView.findViewById(IdResources.image);

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.hofGridFragment, container, false);

        progressBar = view.findViewById(IdResources.progressBar);
        emptyView = view.findViewById(IdResources.emptyText);

        recyclerView = view.findViewById(IdResources.recyclerView);

        // Span counts: landscape gives 4 on tablets and 3 on phones, portrait gives 3 and 2;
        // onConfigurationChanged uses the same table.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 4);
            } else {

                layoutManager = new GridLayoutManager(getActivity(), 3);
            }


        } else {

            if (isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
            } else {

                layoutManager = new GridLayoutManager(getActivity(), 2);
            }
        }

        swipeRefresh = view.findViewById(IdResources.swipeRefresh);

        swipeRefresh.setOnRefreshListener(this);

        // Must run after layoutManager and swipeRefresh are assigned, since the setup uses the
        // manager and loadPage reads swipeRefresh.
        setupRecyclerView();

        loadPage(false);

        return view;
    }

    /**
     * On success, replaces or appends the page; on failure only the loading indicators are hidden.
     * Example of an append: with 20 items and currentLastVisiblePosition 20, a page of 10 leaves
     * 30 items and notifies insertion of range (20, 10).
     */
    private void showPage(boolean clear,
                          int currentLastVisiblePosition,
                          PageResult result) {

        if (result.isSuccessful()) {
            canLoadMore = true;

            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }

            if (clear) {
                // A new list is built instead of clearing the old one, and the full change notice
                // makes the adapter reread it.
                items = new ArrayList< CameraSummary>();
                items.addAll( result.getItems() );
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } else {
                items.addAll( result.getItems() );

                recyclerView.getAdapter()
                        .notifyItemRangeInserted(currentLastVisiblePosition,
                                items.size() - currentLastVisiblePosition);
            }

            // An empty page also ends paging after a refresh, leaving the grid empty.
            if ( result.getItems().isEmpty()) {
                endReached = true;
            }
        }

        progressBar.setVisibility( View.GONE );

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PhotoAdapter(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (endReached) {
                    return;
                }
                // Only downward scrolls can trigger paging. Example: first visible 16 plus 6
                // children against 22 items gives 22 >= 22, so the next page is requested.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore &&
                            (firstVisible + visibleCount >= totalCount)) {
                        // Cleared before loadPage so further scroll events cannot start a second
                        // request while this one runs.
                        canLoadMore = false;
                        loadPage(false);
                    }
                }


            }
        });
    }

    /**
     * Picks the source: with items present and no clear it calls load() for the next page;
     * otherwise loadCached(clear), so the first load uses loadCached(false) and a refresh uses
     * loadCached(true).
     */
    private void loadPage(boolean clear) {

        // During a swipe refresh the swipe spinner is already visible, so the progress bar stays
        // hidden.
        if ( !swipeRefresh.isRefreshing() ) {
            progressBar.setVisibility( View.VISIBLE );
        }

        // The list size at request time is the point where the new page will be inserted.
        final int currentLastVisiblePosition = items.size();

        final Single result =
                (!items.isEmpty() && !clear)
                        ? getComponentManager().getComponent().getFeed().load()
                        : getComponentManager().getComponent().getFeed().loadCached(clear);

        Disposable disposable = result
                .subscribeOn( RxSchedulers.getIoScheduler() )
                .observeOn( RxSchedulers.getMainThreadScheduler() )
                .subscribe( page ->
                        showPage(clear, currentLastVisiblePosition, (PageResult) page),
                        FailureConsumer.getDefaultFailureConsumer(() -> hideLoading())
                );

        // Kept so the subscription is disposed in onPause and no result lands after that.
        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The timeline pages the same feed: the grid takes the feed's list again and shows the
        // image the timeline reached, or stays where it was when the timeline went on to a camera.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // If the timeline set closeActivity the grid keeps its current first visible position;
            // otherwise it uses the returned position, defaulting to 0.
            final int position = data.getBooleanExtra("closeActivity", false)
                    ? layoutManager.findFirstVisibleItemPosition() : data.getIntExtra("position", 0);
            Disposable disposable = getComponentManager().getComponent().getFeed().loadCached(false)
                    .subscribeOn( RxSchedulers.getIoScheduler() )
                    .observeOn( RxSchedulers.getMainThreadScheduler() )
                    .subscribe( page -> {
                                // Replaces the whole list, which scrolls to the top, so the scroll
                                // to the wanted position has to come after it.
                                showPage(true, 0, (PageResult) page);
                                recyclerView.scrollToPosition(position);
                            },
                            FailureConsumer.getDefaultFailureConsumer(() -> hideLoading())
                    );
            disposables.add(disposable);
        }
    }

    @Override
    public void onRefresh() {
        // Paging must be re-enabled before the reload, or the grid could not load more after an
        // earlier empty page.
        endReached = false;
        loadPage(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear, unlike dispose, leaves the composite usable for subscriptions added after the
        // fragment resumes.
        disposables.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only landscape and portrait change the span count on the existing manager; any other
        // orientation leaves it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (isTablet(getActivity())) {
                layoutManager.setSpanCount(4);
            } else {

                layoutManager.setSpanCount(3);
            }

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (isTablet(getActivity())) {
                layoutManager.setSpanCount(3);
            } else {

                layoutManager.setSpanCount(2);
            }


        }

    }

    /**
     * Masks the size bits of screenLayout, so LARGE and XLARGE screens count as tablets and SMALL
     * or NORMAL screens do not.
     */
    public boolean isTablet(Context context) {
        return (context.getResources()
                .getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
