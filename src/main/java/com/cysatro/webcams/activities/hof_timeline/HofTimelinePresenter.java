/*
 * Drives the timeline view: it loads camera pages from the injected Feed, looks up related
 * cameras, and downloads images for sharing. Each request runs on the IO scheduler, reports back
 * on the main thread, and is kept in the inherited disposables. Each callback returns early once
 * the view is detached. Attaching triggers a page load, and the loading flag keeps only one page
 * request in flight. Selecting a camera either opens it live or, for premium tiers without access,
 * shows an access prompt.
 */
package com.cysatro.webcams.activities.hof_timeline;

import app.api.ApiError;
import app.api.ApiService;
import app.camera2.CameraItem;
import app.camera2.CameraSummary;
import app.camera2.Tier;
import app.halloffame.Feed;
import app.halloffame.PageResult;
import app.hof.HofTimelineContract;
import app.mvp.BasePresenter;
import com.cysatro.common.mvp.View;
import app.related.RelatedCameraLoader;
import app.related.RelatedCamerasResult;
import app.resources.PreferenceStore;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HofTimelinePresenter extends BasePresenter implements HofTimelineContract {

    Feed repository;
    RelatedCameraLoader loader;
    PreferenceStore helper;
    ApiService downloader;

    /**
     * Row to scroll to once enough items have loaded; -1 after it has been used. Example: 12 needs
     * two pages of 10, so the scroll runs after the second page.
     */
    int pendingScrollPosition;

    private final List<CameraSummary> cameras = new ArrayList<>();
    private boolean loading;
    /**
     * Holds the description of the last related-camera result, which handleCameraSelected passes
     * on as the prompt title.
     */
    private String nextPageUrl = null;

    public HofTimelinePresenter() {}

    private void onCamerasLoaded(RelatedCamerasResult loadResult) {
        if (attachedView == null) { return; }

        ((HofTimelineView) attachedView).showLoading(false);

        // With more than one camera the user picks from a list; a single camera is selected
        // directly.
        if (loadResult.isSuccessful()) {
            nextPageUrl = loadResult.getDescription();
            List<CameraItem> cameraSet = loadResult.getCameras();

            if(cameraSet.size() > 1) {
                ((HofTimelineView) attachedView).showRelatedCameras(cameraSet);

            }else{
                CameraItem firstCamera = cameraSet.get(0);
                handleCameraSelected(firstCamera);
            }
        }
    }

    private void onCamerasError() {
        if (attachedView == null) { return; }
        ((HofTimelineView) attachedView).showLoading(false);
    }

    private void onFileDownloaded(ApiError downloadResult) {
        if (attachedView == null) { return; }

        ((HofTimelineView) attachedView).showShareProgress(false);

        if (downloadResult.isSuccessful()) {
            File fileObject = (File) downloadResult.getData();
            ((HofTimelineView) attachedView).shareFile(fileObject);
        }
    }

    private void onDownloadError() {
        ((HofTimelineView) attachedView).showShareProgress(false);
    }

    /**
     * A null or empty title shows no prompt, so the selection is dropped silently.
     */
    private void maybePromptAccess(CameraItem camera, String promptTitle) {
        if (attachedView != null && promptTitle != null && !promptTitle.isEmpty()) {
            ((HofTimelineView) attachedView).showAccessPrompt(camera, promptTitle);
        }
    }

    private void handleCameraSelected(CameraItem camera) {
        // Premium cameras open only when the preference helper reports rating enabled; otherwise
        // the access prompt is tried.
        boolean allowPremium = helper.isRatingEnabled();

        if (camera.getTier() == Tier.PREMIUM && !allowPremium) {
            maybePromptAccess(camera, nextPageUrl);
        } else {
            launchLiveCamera(camera);
        }
    }

    /**
     * An empty list or a refresh goes through loadCached(refresh); later pages use load(). The
     * flag is set before the request and cleared in onCamerasPage or onLoadError, so
     * scroll-triggered calls in between return early.
     */
    private void loadCameras(boolean refresh) {
        if (attachedView == null || loading) return;
        loading = true;
        HofTimelineView view = ((HofTimelineView) attachedView);
        view.setProgressVisible(true);

        final Single result =
                !cameras.isEmpty() && !refresh
                ? repository.load()
                : repository.loadCached(refresh);

        Disposable disposable = result
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(page -> onCamerasPage(refresh, (PageResult) page),
                        FailureConsumer.getDefaultFailureConsumer(this::onLoadError));

        disposables.add(disposable);
    }

    private void launchLiveCamera(CameraItem camera) {
        if (attachedView == null) { return; }

        HofTimelineView view = ((HofTimelineView) attachedView);
        view.openLiveCamera(camera);
    }

    /**
     * The loading flag is cleared before the detach check, so a later attach can load again.
     */
    private void onCamerasPage(boolean isRefresh, PageResult pageResult) {

        loading = false;
        if (attachedView == null) { return; }

        if(pageResult.isSuccessful()) {

            // A refresh replaces every row and returns early, without the pending scroll or hiding
            // the progress bar.
            if(isRefresh) {
                cameras.clear();
                cameras.addAll(pageResult.getItems());
                ((HofTimelineView) attachedView).setCameras(cameras);
                return;
            }

            cameras.addAll(pageResult.getItems());
            ((HofTimelineView) attachedView).appendCameras(pageResult.getItems());

            if(pendingScrollPosition >= 0 && pendingScrollPosition < cameras.size()) {
                ((HofTimelineView) attachedView).scrollToPosition(pendingScrollPosition);
                pendingScrollPosition = -1;
            }

        }else {
            ((HofTimelineView) attachedView).showEmptyState();
        }

        ((HofTimelineView) attachedView).setProgressVisible(false);
    }

    private void onLoadError() {
        loading = false;
        if (attachedView == null) return;
        ((HofTimelineView) attachedView).showEmptyState();
    }

    @Override public void attach(View view) {
        attachView((HofTimelineView) view);
    }

    /**
     * Every attach, including one after recreation, requests a page; with cameras already held,
     * that is the next page.
     */
    public void attachView(HofTimelineView view) {
        super.attach(view);
        loadCameras(false);
    }

    @Override public void loadMore() {
        loadCameras(false);
    }

    @Override public void loadRelatedCameras(String url) {
        if (attachedView == null) return;

        HofTimelineView view = ((HofTimelineView) attachedView);
        view.showLoading(true);

        Disposable disposable = loader
                .load(url)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(result -> onCamerasLoaded((RelatedCamerasResult) result),
                        FailureConsumer.getDefaultFailureConsumer(this::onCamerasError));

        disposables.add(disposable);
    }

    @Override public void downloadImage(String imageUrl) {
        if (attachedView == null) return;

        HofTimelineView view = ((HofTimelineView) attachedView);
        view.showShareProgress(true);

        // mkdir creates only the last folder level, and a failure ends the download with the
        // progress dialog hidden.
        File path = view.getSaveDirectory();

        if(!path.exists() && !path.mkdir()){
            view.showShareProgress(false);
            return;
        }

        // The file name is the text after the last '/'. Example: ".../img/view.jpg" saves as
        // "view.jpg"; a URL with no slash uses the whole string.
        int last = imageUrl.lastIndexOf("/");
        String fileName = imageUrl.substring(last + 1, imageUrl.length());
        File customFile = new File(path.getPath() + File.separator + fileName);

        final ApiService.ApiRequest request = ApiService.ApiRequest.of(imageUrl);

        Disposable disposable = downloader
                .upload(request, customFile)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(result -> onFileDownloaded((ApiError) result),
                        FailureConsumer.getDefaultFailureConsumer(this::onDownloadError));

        disposables.add(disposable);
    }

    @Override
    public void selectCamera(CameraItem camera) {
        handleCameraSelected(camera);
    }

    @Override
    public void detach() {
        // The progress bar is hidden while the view is still attached, before the base class drops
        // it.
        if (attachedView == null) return;
        ((HofTimelineView) attachedView).setProgressVisible(false);
        super.detach();
    }

}
