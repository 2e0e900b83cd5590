/*
 * Drives a paged image timeline view. On creation and whenever the view reports the end of its
 * list, it fetches images, appends them to its own list and passes the new batch to the view. It
 * also downloads an image into the view's save directory for sharing. It resolves a camera id to
 * its related cameras and then offers a choice, asks for a purchase, or opens the live camera.
 * Every request runs on the IO scheduler, calls back on the main thread and is added to
 * onPauseCompositeDisposable. Callbacks re-check view because it can be gone by then. All
 * dependencies arrive by member injection, so inject must run before onCreate.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.mvp.AbstractRxPresenter;
import com.cysatro.common.network.HttpClient;
import app.resources.PreferenceStore;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageResponse;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;
import com.cysatro.webcams.objects.HofImage;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class HofTimelinePresenterImpl extends AbstractRxPresenter<HofTimelineMvpView>
        implements HofTimelineMvpPresenter {

    static final String INJECTION_STARTING_POS = "starting_pos";

    @Inject
    HofImageInteractor hofImageInteractor;

    @Inject
    HttpClient httpClient;

    /**
     * Index to scroll to once enough images are loaded; any negative value turns scrolling off.
     */
    @Inject
    @Named(INJECTION_STARTING_POS)
    int startingPos;

    @Inject
    CameraPackagesInteractor cameraPackagesInteractor;

    @Inject
    PreferenceStore webcamsPreferences;

    /**
     * Accumulates every page received so far; getMoreImages uses its emptiness to choose between a
     * full fetch and a next-page fetch.
     */
    private final List<HofImage> hofImages;
    /**
     * Stops overlapping page requests. It is cleared on the success and the error path, and on a
     * pause, which drops the request in flight with its callbacks.
     */
    private boolean loading;
    /**
     * Cached from the last successful related-cameras response; while it is null or empty,
     * showPurchaseDialog shows nothing.
     */
    private String purchaseDescription = null;

    public HofTimelinePresenterImpl() {
        hofImages = new ArrayList<>();
    }

    @Override
    public void onCreate(HofTimelineMvpView view) {
        super.onCreate(view);
        // The list is empty here, so this first call fetches with getAllHofImages(false).
        getMoreImages(false);
    }

    @Override
    public void onPause() {
        if (view == null) return;

        view.setProgressVisible(false);
        super.onPause();
        loading = false;
    }

    @Override
    public void onToGoLiveCameraPressed(String cameraId) {
        if (view == null) return;

        // The indicator stays up until either the success or the failure callback hides it.
        view.showLoading(true);
        Disposable disposable = cameraPackagesInteractor.getRelatedCameras(cameraId)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(
                        cameraPackagesResponse -> {
                            if (view == null) return;

                            view.showLoading(false);
                            if (cameraPackagesResponse.isSuccessful()) {
                                purchaseDescription = cameraPackagesResponse.getPurchaseDescription();
                                List<CameraObject> cameraObjectList = cameraPackagesResponse.getCameras();
                                // With several related cameras the user picks one in a dialog,
                                // which comes back through onCameraSelectedFromDialog; a single
                                // camera goes straight to cameraSelected.
                                if (cameraObjectList.size() > 1) {
                                    view.displayCameraList(cameraObjectList);
                                } else {
                                    CameraObject cameraObject = cameraObjectList.get(0);
                                    cameraSelected(cameraObject);
                                }
                            }
                        }
                        , FailureConsumer.getDefaultFailureConsumer(() -> {
                            if (view == null) return;

                            view.showLoading(false);
                        }));
        onPauseCompositeDisposable.add(disposable);
    }

    @Override
    public void onCameraSelectedFromDialog(CameraObject cameraObject) {
        cameraSelected(cameraObject);
    }

    @Override
    public void reachedEndOfList() {
        getMoreImages(false);
    }

    @Override
    public void shareImage(String imagePath) {
        if (view == null) return;

        view.showShareProgress(true);
        File externalDir = view.getSaveDirectory();
        if (!externalDir.exists() && !externalDir.mkdir()) {
            view.showShareProgress(false);
            // TODO: alert user not able to save image to device
            return;
        }
        // Uses the text after the last slash as the file name, so "a/b/pic.jpg" gives "pic.jpg".
        // With no slash, lastIndexOf returns -1 and the whole string is used.
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        File savedImage = new File(externalDir.getPath() + File.separator + imageName);

        Disposable disposable = httpClient.getFile(HttpClient.HttpRequest.fromUrl(imagePath), savedImage)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(
                        networkFileResponse -> {
                            if (view == null) return;

                            view.showShareProgress(false);
                            if (networkFileResponse.isSuccessful()) {
                                // The response data is handed to the view for the share action; an
                                // unsuccessful response only hides the progress.
                                view.shareFile(networkFileResponse.getData());
                            }
                        }
                        , FailureConsumer.getDefaultFailureConsumer(
                                () -> view.showShareProgress(false)));
        onPauseCompositeDisposable.add(disposable);
    }

    private void getMoreImages(boolean replaceExistingItems) {
        if (view == null || loading) return;

        loading = true;
        view.setProgressVisible(true);
        Single<HofImageResponse> observable;
        // Example: onCreate with an empty list calls getAllHofImages(false). After the first page
        // arrives, reachedEndOfList takes the getNextSixtyImages branch. Passing true always
        // forces a full fetch.
        if (hofImages.isEmpty() || replaceExistingItems) {
            observable = hofImageInteractor.getAllHofImages(replaceExistingItems);
        } else {
            observable = hofImageInteractor.getNextSixtyImages();
        }
        Disposable disposable = observable
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(
                        hofImageResponse -> {
                            // The flag is cleared before the view check, so a late response with
                            // no view still lets later requests start.
                            loading = false;
                            if (view == null) return;

                            if (hofImageResponse.isSuccessful()) {
                                // Replacing swaps the whole list and hands the full list to
                                // setHofImages. Appending sends only the new batch through
                                // onHofImageSuccess.
                                if (replaceExistingItems) {
                                    hofImages.clear();
                                    hofImages.addAll(hofImageResponse.getHofImages());
                                    view.setHofImages(hofImages);
                                    return;
                                } else {
                                    hofImages.addAll(hofImageResponse.getHofImages());
                                    view.onHofImageSuccess(hofImageResponse.getHofImages());
                                    // The position is kept until it is in range. Example:
                                    // startingPos 5 with 3 items loaded is skipped; a page
                                    // bringing the size to 63 then scrolls to 5 and sets the
                                    // position to -1.
                                    if (startingPos >= 0 && startingPos < hofImages.size()) {
                                        view.scrollToPosition(startingPos);
                                        // we only need to scroll to the starting pos on the first load
                                        startingPos = -1;
                                    }
                                }
                            } else {
                                // An unsuccessful response shows the empty state even when earlier
                                // pages are already displayed.
                                view.showEmptyState();
                            }
                            view.setProgressVisible(false);
                        },
                        FailureConsumer.getDefaultFailureConsumer(
                                () -> {
                                    loading = false;
                                    if (view == null) return;

                                    view.showEmptyState();
                                    view.setProgressVisible(false);
                                }));
        onPauseCompositeDisposable.add(disposable);
    }

    /**
     * A PREMIUM camera opens live only when webcamsPreferences.isTrackingEnabled() is true;
     * otherwise the purchase dialog is requested. Every non-premium camera opens live directly.
     */
    private void cameraSelected (CameraObject cameraObject) {
        boolean userPurchasedPackage = webcamsPreferences.isTrackingEnabled();
        if (cameraObject.getType() == CameraType.PREMIUM && !userPurchasedPackage) {
            showPurchaseDialog(cameraObject, purchaseDescription);
        } else {
            goToLiveCameraActivity(cameraObject);
        }
    }

    private void showPurchaseDialog(CameraObject cameraObject, String purchaseDescription) {
        // If no related-cameras response has supplied a description yet, the premium camera is
        // neither shown in a dialog nor opened.
        if (view == null || purchaseDescription == null || purchaseDescription.isEmpty()) return;

        view.showPurchaseDialog(cameraObject, purchaseDescription);
    }

    private void goToLiveCameraActivity(CameraObject cameraObject) {
        if (view == null) return;

        view.goToLiveCameraActivity(cameraObject);
    }
}
