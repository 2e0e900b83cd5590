/*
 * Runs the share step that both sign-in presenters use: upload picks a path by camera type, then
 * sends a share request to uploadApi and shows the outcome on the attached UploadView. A
 * "streaming" camera shares the given url as it is. Any other type, null included, first has
 * urlResolver upload the image, then shares the url that it returns. Progress is shown before each
 * network call and hidden in each callback before the result dialog. The view is read from
 * attachedView, which BasePresenter holds and which attach and detach change, so callbacks that
 * arrive after a detach report to nothing.
 */
package com.cysatro.webcams.activities.hof_sharing;

import app.mvp.BasePresenter;
import com.cysatro.webcams.network.HofImageSharer;
import com.cysatro.webcams.network.HofImageUploader;

/**
 * Shared upload flow. Cameras of type "streaming" upload the given url directly; all others first
 * resolve a photo url through the HofImageUploader.
 */
public abstract class AbstractUploadPresenter extends BasePresenter implements UploadPresenter {

    private final HofImageSharer uploadApi;
    private final HofImageUploader urlResolver;

    private final String uploadMessage = "Uploading Photo...";
    private final String streamingCameraType = "streaming";

    AbstractUploadPresenter(HofImageSharer uploadApi, HofImageUploader urlResolver) {
        this.uploadApi = uploadApi;
        this.urlResolver = urlResolver;
    }

    /**
     * Returns silently with no attached view. The callbacks re-read attachedView so they report to
     * whichever view is attached when the result arrives, and to none once the view is detached.
     */
    private void uploadImage(final String cameraId, final String cameraName, String url, String name, String comment) {
        final UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.showProgress(uploadMessage);

        uploadApi.shareToHofPost(url, cameraName, name, comment, new HofImageSharer.ShareListener() {
            @Override
            public void onShareSuccessful() {
                UploadView view = (UploadView) AbstractUploadPresenter.this.attachedView;
                if (view == null)
                    return;

                view.hideProgress();
                view.showResult(true);
            }

            @Override
            public void onShareFailure() {
                UploadView view = (UploadView) AbstractUploadPresenter.this.attachedView;
                if (view == null)
                    return;

                view.hideProgress();
                view.showResult(false);
            }
        });
    }

    private void resolveAndUpload(final String cameraId, final String cameraName, final String name, final String comment) {
        UploadView view = (UploadView) attachedView;
        view.showProgress(uploadMessage);

        // On success the resolved url takes the place of the camera url and the flow goes on in
        // uploadImage, which shows progress again and reads the view again.
        urlResolver.uploadImageToHof(new HofImageUploader.ImageUploadListener() {
            @Override
            public void onUploadSuccessful(String resolvedUrl) {
                forwardUpload(AbstractUploadPresenter.this, cameraId, cameraName, resolvedUrl, name, comment);
            }

            @Override
            public void onUploadFailure() {
                // Any exception here, such as one from a view detached before the reply, is
                // dropped, so the failure callback ends quietly.
                try {
                    UploadView currentView = (UploadView) AbstractUploadPresenter.this.attachedView;

                    currentView.hideProgress();
                    currentView.showResult(false);
                } catch (Exception ignored) {}
            }
        });
    }

    static void forwardUpload(AbstractUploadPresenter presenter, String cameraId, String cameraName, String url, String name, String comment) {
        presenter.uploadImage(cameraId, cameraName, url, name, comment);
    }

    void upload(String cameraId, String cameraName, String cameraType, String url, String name, String comment) {
        // The literal comes first, so a null cameraType goes to the resolve path instead of
        // throwing. For example, "streaming" shares url at once, while "megapixel" or null
        // resolves the url first.
        if (streamingCameraType.equals(cameraType))
            uploadImage(cameraId, cameraName, url, name, comment);
        else
            resolveAndUpload(cameraId, cameraName, name, comment);
    }
}
