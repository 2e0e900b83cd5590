/*
 * Drives the live camera screen. onResume loads camera details, then starts a clock shown in the
 * camera's time zone and builds an interactor that pages hall-of-fame images into the grid.
 * Scrolling near the end of the grid requests the next page, and swipe refresh reloads the whole
 * list. fetchingItems and allHofImagesLoaded gate paging, and hofImages holds every image loaded
 * so far. Subscriptions go into onPauseCompositeDisposable, and the clock reschedules itself
 * through uiTimer until onPause cancels it.
 */
package com.cysatro.webcams.activities.live_camera;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.mvp.AbstractRxPresenter;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.webcams.domain.hof_image.HofImageResponse;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraHofInteractor;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraHofInteractorFactory;
import com.cysatro.webcams.network.camera_details_repo.CameraDetailsRepo;
import com.cysatro.webcams.objects.CameraDetailsObject;
import com.cysatro.webcams.objects.CameraDetailsResponse;
import com.cysatro.webcams.objects.HofImage;
import com.cysatro.webcams.utils.UiTimer.UiTimer;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LiveCameraPresenterImpl extends AbstractRxPresenter<LiveCameraView>
        implements LiveCameraMvpPresenter {

    private final CameraDetailsRepo camDetailsRepo;
    private final UiTimer uiTimer;
    private final LiveCameraHofInteractorFactory liveCameraHofInteractorFactory;
    /**
     * The runnable schedules its own next run before it updates, so the clock ticks every
     * clockUpdateWaitTime until cancelTimer removes it.
     */
    private final Runnable updateClock;
    private final List<HofImage> hofImages;
    /**
     * The value is in milliseconds, so this is 10 seconds.
     */
    private final int clockUpdateWaitTime = 10 * 1000;

    /**
     * Stays null until camera details arrive, and getHofImages does nothing before then.
     */
    private LiveCameraHofInteractor liveCameraHofInteractor;
    /**
     * True while a scroll-triggered page request is in flight, so further scroll events don't
     * start duplicate requests.
     */
    private boolean fetchingItems;
    /**
     * Set when a page comes back empty, which stops scroll paging. A refresh clears it.
     */
    private boolean allHofImagesLoaded;
    /**
     * Built in onResume once details arrive. startClock, and so updateTime, runs only after this
     * is set.
     */
    private SimpleDateFormat timeFormat;

    LiveCameraPresenterImpl(CameraDetailsRepo camDetailsRepo,
                            UiTimer uiTimer,
                            LiveCameraHofInteractorFactory liveCameraHofInteractorFactory) {
        fetchingItems = false;
        allHofImagesLoaded = false;
        hofImages = new ArrayList<>();
        updateClock = new Runnable() {
            @Override
            public void run() {
                LiveCameraPresenterImpl.this.uiTimer.startTimer(LiveCameraPresenterImpl.this.updateClock, clockUpdateWaitTime);
                updateTime();
            }
        };

        this.camDetailsRepo = camDetailsRepo;
        this.uiTimer = uiTimer;
        this.liveCameraHofInteractorFactory = liveCameraHofInteractorFactory;
    }

    /**
     * Turns a load failure into a message: "Connection Error" when the device is online, otherwise
     * the no-internet prompt. It also ends the refresh indicator through doneGettingHofImages.
     */
    private void checkInternetStatus() {
        NetworkUtil.checkInternet(new NetworkUtil.IsOnlineListener() {
            @Override
            public void onComplete(boolean hasInternet) {
                // checkInternet calls back on an io thread; the view is driven on the main thread.
                RxSchedulers.getMainThreadScheduler().scheduleDirect(() -> {
                    if (view == null) return;
                    String errorMessage = (hasInternet ? "Connection Error" : "No Internet Connection.\n Please check settings and refresh.");
                    view.cameraFailure(errorMessage);
                    view.doneGettingHofImages();
                });
            }
        });
    }

    private void failureToLoadHofImages() {
        if (view == null) return;
        checkInternetStatus();
        view.showProgressBarLoader(false);
    }

    /**
     * An empty list or a refresh calls getAllHofImages(refresh). Otherwise it calls
     * getNextSixtyImages, which continues from the images already held.
     */
    private void getHofImages(boolean refresh) {

        if (liveCameraHofInteractor == null) return;

        Single<HofImageResponse> hofImageSingle;
        if (hofImages.isEmpty() || refresh) hofImageSingle = liveCameraHofInteractor.getAllHofImages(refresh);
        else hofImageSingle = liveCameraHofInteractor.getNextSixtyImages();

        Disposable disposable = hofImageSingle
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(new Consumer<HofImageResponse>() {
                    @Override
                    public void accept(HofImageResponse hofImageResponse) {
                        // The flag is cleared before the view check, so paging can resume even if
                        // the view was detached meanwhile.
                        fetchingItems = false;

                        if (view == null) return;

                        if (hofImageResponse.isSuccessful()) {
                            // A refresh replaces the list, rebuilds the adapter and passes the
                            // whole list. Paging appends and passes only the new batch.
                            if (refresh) {
                                allHofImagesLoaded = false;
                                hofImages.clear();
                                hofImages.addAll(hofImageResponse.getHofImages());
                                view.setupGridViewAdapter();
                                view.doneGettingHofImages();
                                view.onMoreImagesLoaded(hofImages);
                            } else {
                                hofImages.addAll(hofImageResponse.getHofImages());

                                // An empty page marks the end, and later scroll checks skip
                                // fetching.
                                if (hofImageResponse.getHofImages().isEmpty())
                                    allHofImagesLoaded = true;

                                view.doneGettingHofImages();
                                view.onMoreImagesLoaded(hofImageResponse.getHofImages());
                                view.showProgressBarLoader(false);
                            }
                        }
                        else {
                            failureToLoadHofImages();
                        }
                    }
                }, FailureConsumer.getDefaultFailureConsumer(new Runnable() {
                    @Override
                    public void run() {
                        fetchingItems = false;
                        failureToLoadHofImages();
                    }
                }));
        onPauseCompositeDisposable.add(disposable);
    }

    private void startClock() {
        // Shows the time immediately, because the timer's first tick comes only after 10 s.
        updateTime();
        uiTimer.startTimer(updateClock, clockUpdateWaitTime);
    }

    private void stopClock() {
        uiTimer.cancelTimer(updateClock);
    }

    private void updateTime() {
        if (view == null) return;
        view.setTime(timeFormat.format(new Date()));
    }

    @Override
    public void onCreate(LiveCameraView view) {
        super.onCreate(view);
        view.setupActivity();
        view.setupGridViewAdapter();
    }

    @Override
    public void onDetailsClicked() {
        if (view == null) return;
        view.getDetails();
    }

    @Override
    public void onGridToggleClicked() {
        if (view == null) return;
        view.toggleGrid();
    }

    @Override
    public void onGridViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view == null) return;

        // For example, with 3 columns the margin is 3*4*3 = 36 items. With first=100, visible=20
        // and total=150, 100+20+36 = 156 >= 150, so the next page loads.
        if (!allHofImagesLoaded &&
                (firstVisibleItem + (visibleItemCount + (view.getHofColumnCount()*4*3))) >= totalItemCount) {
            // Load more once fewer than twelve rows of items remain beyond the visible ones.
            if (!fetchingItems) {
                fetchingItems = true;
                view.showProgressBarLoader(true);
                getHofImages(false);
            }
        }
    }

    // No-op
    @Override
    public void onGridViewScrollStateChanged() {}

    @Override
    public void onLikeToggleClicked() {
        if (view == null) return;
        view.likeToggled();
    }

    @Override
    public void onLiveStreamClicked() {
        if (view == null) return;
        view.toggleActionBar();
    }

    @Override
    public void onPause() {
        if (view == null) return;
        // The clock is stopped before super.onPause, so no tick runs while paused.
        stopClock();
        super.onPause();
    }

    @Override
    public void onResume(LiveCameraView view) {
        super.onResume(view);
        // Every resume fetches the details again, replaces the interactor and requests images. If
        // hofImages already holds images, that request is getNextSixtyImages rather than a full
        // reload.
        Disposable disposable = camDetailsRepo.getCameraDetails()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(new Consumer<CameraDetailsResponse>() {
                    @Override
                    public void accept(CameraDetailsResponse cameraDetailsResponse) {
                        if (view == null) return;

                        if (cameraDetailsResponse.isSuccessful()) {
                            CameraDetailsObject camObject = cameraDetailsResponse.getCameraDetailsObject();
                            view.onCameraDataLoaded(camObject);
                            // For 15:05 this gives "3:05 PM" or "15:05".
                            String timeFormatString = (view.is12HrTime() ? "h:mm a" : "HH:mm");
                            timeFormat = new SimpleDateFormat(timeFormatString, Locale.getDefault());
                            // The clock shows the camera's local time, not the device's.
                            timeFormat.setTimeZone(TimeZone.getTimeZone(camObject.getTimeZone()));
                            startClock();

                            liveCameraHofInteractor = liveCameraHofInteractorFactory.initLiveCameraHofInteractor(camObject.getHofLabel());
                            getHofImages(false);
                        } else {
                            checkInternetStatus();
                        }
                    }
                }, FailureConsumer.getDefaultFailureConsumer(this::checkInternetStatus));
        onPauseCompositeDisposable.add(disposable);
    }

    @Override
    public void onShareClicked() {
        if (view == null) return;
        view.share();
    }

    @Override
    public void onSwipeLayoutRefresh() {
        // A refresh skips the fetchingItems and allHofImagesLoaded checks that scroll paging uses.
        getHofImages(true);
    }
}
