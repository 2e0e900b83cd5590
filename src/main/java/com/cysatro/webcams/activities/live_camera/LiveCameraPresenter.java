package com.cysatro.webcams.activities.live_camera;

import app.camera.CameraSource;

import app.fragment.FragmentDependency;
import app.halloffame.Feed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import livecamera.LiveCameraActions;
import livecamera.LiveCameraView;

import app.mvp.BasePresenter;
import com.cysatro.common.mvp.View;

import com.cysatro.common.network.NetworkUtil;

import app.halloffame.PageResult;

import io.reactivex.disposables.Disposable;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;

import android.os.Handler;

import app.camera2.Webcam;
import app.camera2.WebcamResult;

/**
 *
 * Presenter for camera page
 * Fetches camera information,
 * fetches a feed of items in an endless list and
 * manages a clock that automatically refreshes every ten seconds
 */

public class LiveCameraPresenter extends BasePresenter implements LiveCameraActions {

    /**
     * Only used to fetch camera details once a view is started, through attachViewWithDetails.
     */
    private final CameraSource cameraRepo;
    private boolean loading = false;
    private final int refreshDelay = 10000;
    private boolean endReached = false;
    private final List items = new ArrayList<>();
    private final Handler handler;
    private final FragmentDependency feedFactory;
    private Feed feed;

    //for repeating clock updates
    private final Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself before updating, so the cycle keeps going even when
            // updateClock returns early; only stopClockUpdates ends it.
            handler.postDelayed(clockTask, refreshDelay);
            updateClock();
        }
    };

    //for clock
    private SimpleDateFormat timeFormat;

    LiveCameraPresenter(final CameraSource cameraRepo, Handler handler, FragmentDependency feedFactory) {
        this.cameraRepo = cameraRepo;
        this.handler = handler;
        this.feedFactory = feedFactory;

    }

    /**
     * Checks connectivity and shows the matching error message if a view is attached
     */
    private void showConnectionError() {
        NetworkUtil.checkInternet(new NetworkUtil.IsOnlineListener() {
            @Override
            public void onComplete(boolean hasInternet) {
                // checkInternet calls back on an io thread; the view is driven on the main thread.
                RxSchedulers.getMainThreadScheduler().scheduleDirect(() -> {
                // The connectivity result comes back later, so the view may have detached in the
                // meantime.
                if (attachedView == null) return;

                // A true result shows the generic connection error; false shows the no-internet
                // message.
                String message = hasInternet ? "Connection Error": "No Internet Connection.\n Please check settings and refresh.";

                ((LiveCameraView) attachedView).showError(message);
                ((LiveCameraView) attachedView).hideProgress();

                });
            }
        });
    }

    /**
     * show a load failure if a view is attached
     */
    private void showLoadFailure() {

        if (attachedView == null) return;

        showConnectionError();
        ((LiveCameraView) attachedView).showLoadMore(false);
    }


    /**
     *
     * Loads more items when the list is scrolled close to its end
     * @param firstVisible
     * @param visibleCount
     * @param totalCount
     */
    @Override
    public void onScrolled(int firstVisible, int visibleCount, int totalCount) {

        //if recycler is at end and there is no error
        if (attachedView != null && !endReached &&
                firstVisible + (((LiveCameraView) attachedView).getSpanCount() * 12) + visibleCount >= totalCount) {

            // With span count 2, firstVisible 10 and visibleCount 6, more items are requested once
            // totalCount is 40 or less (10 + 24 + 6). The loading flag blocks a second request
            // until onItemsLoaded or the error handler clears it.
            if (!loading) { //if list is not loading
                loading = true;
                ((LiveCameraView) attachedView).showLoadMore(true);
                loadItems(false);
            }
        }
    }

    @Override
    public void attach(View view) {
        attachView((LiveCameraView) view);
    }

    @Override
    public void start(View view) {
        attachViewWithDetails((LiveCameraView) view);
    }

    /**
     * Clears only the items the view shows; the presenter's items list is kept, so the next
     * loadItems call uses loadMore if that list is not empty.
     */
    public void attachView(LiveCameraView view) {
        super.attach(view);
        view.setUpViews();
        view.clearItems();
    }

    public void attachViewWithDetails(LiveCameraView view) {

        //base attach view
        super.attach(view);

        //watch camera details
        Disposable disposable = cameraRepo.fetchCamera().subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(result -> onCameraDetails(view, (WebcamResult) result),
                        FailureConsumer.getDefaultFailureConsumer(() -> showConnectionError()));

        // Kept with the other subscriptions so it is disposed along with them.
        disposables.add(disposable);
    }

    /**
     *
     * Detach view after checking it exists and stopping the timer task
     */
    @Override
    public void detach() {

        // The clock task is only removed when a view is attached at detach time.
        if (attachedView == null) return;

        //stop clock clockUpdates
        stopClockUpdates();

        super.detach();
    }

    /**
     *
     * Load items from the feed
     * @param reset
     */
    private void loadItems(final boolean reset) {

        // The feed is only created once camera details arrive, so scrolls and refreshes before
        // that do nothing.
        if (feed == null) {
            return;
        }

        // An empty list or a reset goes through feed.loadCached(reset); otherwise load adds the
        // next page to the current list.
        Disposable disposable = (items.isEmpty() || reset ? feed.loadCached(reset) : feed.load())
                .subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(result -> onItemsLoaded(reset, (PageResult) result), FailureConsumer.getDefaultFailureConsumer(new Runnable() {
                    @Override
                    public void run() {

                        // Cleared before reporting the failure so a later scroll can retry.
                        loading = false;
                        showLoadFailure();

                    }
                }));

        disposables.add(disposable);
    }

    /**
     *
     * Add items to the list/ remove the loading spinner
     * @param reset
     * @param results
     */
    private void onItemsLoaded(final boolean reset, PageResult results) {

        //remove loading view
        loading = false;

        // The loading flag is cleared before this check, so a response arriving after detach
        // cannot leave it stuck on true.
        if (attachedView == null) return;

        if (results.isSuccessful()) { //if successful
            if (reset) { //load clean data

                //clear list end reached = false and replace items
                endReached = false;
                // A reset replaces the list and clears endReached, so endless loading works again
                // after a refresh.
                items.clear();
                items.addAll(results.getItems());

                ((LiveCameraView) attachedView).clearItems(); //clear shown items
                ((LiveCameraView) attachedView).hideProgress(); //hide progress
                ((LiveCameraView) attachedView).showItems(items); //reload items

            } else { //load additional items

                //add items check if end is reached
                items.addAll(results.getItems());
                // An empty page marks the end, and onScrolled stops requesting more until a reset.
                if(results.getItems().isEmpty()) endReached = true;

                //notify adapter and hide load more
                ((LiveCameraView) attachedView).hideProgress();
                ((LiveCameraView) attachedView).showItems(results.getItems());
                ((LiveCameraView) attachedView).showLoadMore(false);

            }
        } else { //handle failure
            showLoadFailure();
        }
    }

    /**
     *
     * Handle camera information
     * @param view
     * @param result
     */
    private void onCameraDetails(final LiveCameraView view,
                                 WebcamResult result) {

        if (view == null) return;

        // On failure the feed is never created, so no items load.
        if (!result.isSuccessful()) { //handle error
            showConnectionError();
            return;
        }


        //show camera data
        Webcam webcam = result.getWebcam();
        view.showCamera(webcam);

        //get date format for activity
        String pattern = view.uses12HourClock() ? "h:mm a" : "HH:mm";
        // With the 12-hour setting, 13:05 shows as "1:05 PM" (AM/PM text depends on locale);
        // otherwise it shows as "13:05".
        timeFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // The clock shows the webcam's local time, not the device's. TimeZone.getTimeZone falls
        // back to GMT for an ID it does not recognise.
        timeFormat.setTimeZone(TimeZone.getTimeZone(webcam.getTimeZone()));

        //start updating the clock
        startClockUpdates();

        //initialize feed
        feed = feedFactory.create(webcam.getCameraId());
        // The feed is keyed by the webcam id, so items only load after camera details succeed.
        loadItems(false);

    }



    /**
     *
     * Starts clock updates and pushes the clock clockUpdates to the message queue
     */
    private void startClockUpdates() {

        //update clock immediately
        updateClock();

        //push clockUpdate to message queue
        handler.postDelayed(clockTask, refreshDelay);

    }

    /**
     * Stops clock updates from being pushed to the message queue
     */
    private void stopClockUpdates() {
        // Removes the pending clockTask so no update runs after detach.
        handler.removeCallbacks(clockTask);
    }

    /**
     *
     * Refreshes the text of the clock
     */
    private void updateClock() {

        if (attachedView == null) return;
        // timeFormat is set in onCameraDetails just before the clock starts.
        String humanTime = timeFormat.format(new Date());
        ((LiveCameraView) attachedView).showTime(humanTime);

    }

    @Override
    public void onRefresh() {
        loadItems(true);
    }

    @Override
    public void onFavoriteClicked() {

        if (attachedView == null) return;

        ((LiveCameraView) attachedView).toggleFavorite();
    }

    @Override
    public void onFullscreenClicked() {

        if (attachedView == null ) return;

        ((LiveCameraView) attachedView).showFullscreen();
    }

    @Override
    public void onMapClicked() {


        if (attachedView == null) return;

        ((LiveCameraView) attachedView).showMap();
    }

    @Override
    public void onShareClicked() {

        if (attachedView == null) return;

        ((LiveCameraView) attachedView).share();
    }

    @Override
    public void onInfoClicked() {

        if (attachedView == null) return;

        ((LiveCameraView) attachedView).showInfo();
    }
}
