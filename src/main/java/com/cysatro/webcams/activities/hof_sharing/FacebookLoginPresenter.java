/*
 * Drives the signed-out stage of sharing. On attach the view shows its login block, and the login
 * buttons are passed back to the view to start the Google or Facebook flow. A login result asks
 * the view to reauthenticate, which detaches this presenter and builds a signed-in one. An upload
 * from here passes null for both name and comment, and cancel does nothing.
 */
package com.cysatro.webcams.activities.hof_sharing;

import app.auth.AuthProvider;
import com.cysatro.common.mvp.View;
import com.cysatro.webcams.network.HofImageSharer;
import com.cysatro.webcams.network.HofImageUploader;

public class FacebookLoginPresenter extends AbstractUploadPresenter implements UploadPresenter {

    FacebookLoginPresenter(HofImageSharer uploadApi, HofImageUploader urlResolver) {
        super(uploadApi, urlResolver);
    }

    public void attachView(UploadView shareView) {
        super.attach(shareView);
        // A null provider selects the login block and hides the share form.
        shareView.showShareState(null);
    }

    @Override
    public void attach(View shareView) {
        attachView((UploadView) shareView);
    }

    @Override
    public void requestGoogleLogin() {
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.startGoogleLogin();
    }

    @Override
    public void requestFacebookLogin() {
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;
        view.loginWithFacebook();
    }

    @Override
    public void upload() {
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        upload(view.getCameraId(), view.getCameraName(), view.getCameraType(), view.getUrl(), null, null);
    }

    @Override
    public void cancel() {}

    @Override
    public void handleLoginResult(AuthProvider authProvider) {
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.reauthenticate(authProvider);
    }
}
