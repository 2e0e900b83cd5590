package com.cysatro.webcams.activities.hof_sharing;

import mvp.BasePresenter;
import sharing.UploadPresenter;
import sharing.UploadView;
import upload.PhotoUrlResolver;
import upload.UploadApi;

/**
 * Shared upload flow. Cameras of type "streaming" upload the given url directly; all others first
 * resolve a photo url through the PhotoUrlResolver.
 */
public abstract class AbstractUploadPresenter extends BasePresenter implements UploadPresenter {

    private final UploadApi uploadApi;
    private final PhotoUrlResolver urlResolver;

    private final String uploadMessage = "Uploading Photo...";
    private final String sourceType = "streaming";

    AbstractUploadPresenter(UploadApi uploadApi, PhotoUrlResolver urlResolver) {
        this.uploadApi = uploadApi;
        this.urlResolver = urlResolver;
    }

    /**
     * Returns silently with no attached view. The callbacks re-read attachedView so they report to
     * whichever view is attached when the result arrives.
     */
    private void uploadImage(final String cameraId, final String cameraName, String url, String name, String comment) {
        final UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.showProgress(uploadMessage);

        uploadApi.upload(cameraId, cameraName, url, name, comment, new UploadApi.UploadCallback() {
            @Override
            public void onSuccess() {
                UploadView view = (UploadView) AbstractUploadPresenter.this.attachedView;

                view.hideProgress();
                view.showResult(true);
            }

            @Override
            public void onFailure() {
                UploadView view = (UploadView) AbstractUploadPresenter.this.attachedView;

                view.hideProgress();
                view.showResult(false);
            }
        });
    }

    private void resolveAndUpload(final String cameraId, final String cameraName, final String name, final String comment) {
        UploadView view = (UploadView) attachedView;
        // uploadImage shows progress again after resolution, which just re-shows the same dialog
        // with the same message.
        view.showProgress(uploadMessage);

        urlResolver.resolve(new PhotoUrlResolver.ResolverCallback() {
            @Override
            public void onResolved(String resolvedUrl) {
                forwardUpload(AbstractUploadPresenter.this, cameraId, cameraName, resolvedUrl, name, comment);
            }

            @Override
            public void onFailure() {
                // Any exception while reporting the failure is swallowed.
                try {
                    UploadView currentView = (UploadView) AbstractUploadPresenter.this.attachedView;

                    currentView.hideProgress();
                    currentView.showResult(false);
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Static bridge used by the resolver callback to reach the private uploadImage.
     */
    static void forwardUpload(AbstractUploadPresenter presenter, String cameraId, String cameraName, String url, String name, String comment) {
        presenter.uploadImage(cameraId, cameraName, url, name, comment);
    }

    /**
     * Exact match on "streaming", so a null cameraType takes the resolve path. On that path the
     * url argument is unused; the resolver was built from the activity's url.
     */
    void upload(String cameraId, String cameraName, String cameraType, String url, String name, String comment) {
        if (sourceType.equals(cameraType))
            uploadImage(cameraId, cameraName, url, name, comment);
        else
            resolveAndUpload(cameraId, cameraName, name, comment);
    }
}
