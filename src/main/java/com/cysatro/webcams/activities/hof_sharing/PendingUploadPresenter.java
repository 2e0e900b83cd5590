/*
 * Drives the signed-in stage of sharing for one AuthProvider, whose token is already in the
 * HofImageSharer it was built with. Attach shows the share form and that provider's cancel button.
 * Each upload first asks the provider for the account again, and only then runs the shared upload
 * with the name and comment from the form. A failed account check, or a cancel, returns the view
 * to a fresh signed-out presenter through beginNewUpload; login requests are ignored here.
 */
package com.cysatro.webcams.activities.hof_sharing;

import app.auth.AuthProvider;
import com.cysatro.common.mvp.View;
import com.cysatro.webcams.network.HofImageSharer;
import com.cysatro.webcams.network.HofImageUploader;

public class PendingUploadPresenter extends AbstractUploadPresenter implements UploadPresenter {

    private final AuthProvider authProvider;

    PendingUploadPresenter(AuthProvider authProvider, HofImageSharer uploadApi, HofImageUploader urlResolver) {
        super(uploadApi, urlResolver);
        this.authProvider = authProvider;
    }

    public void attachView(UploadView shareView) {
        super.attach(shareView);
        shareView.showShareState(authProvider);
    }

    public void resumeView(UploadView shareView) {
        super.onResume(shareView);
    }

    @Override
    public void attach(View shareView) {
        attachView((UploadView) shareView);
    }

    @Override
    public void onResume(View shareView) {
        resumeView((UploadView) shareView);
    }

    @Override
    public void upload() {
        authProvider.requestAccount(new AuthProvider.Callback() {
            @Override
            public void onSuccess(String authRef, String accountName) {
                // The reply can arrive after detach; with no view there are no camera fields to
                // read, so nothing is sent.
                if (attachedView == null)
                    return;

                upload(
                        ((UploadView) attachedView).getCameraId(),
                        ((UploadView) attachedView).getCameraName(),
                        ((UploadView) attachedView).getCameraType(),
                        ((UploadView) attachedView).getUrl(),
                        ((UploadView) attachedView).getName(),
                        ((UploadView) attachedView).getComment()
                );
            }

            @Override
            public void onFailure() {
                UploadView view = (UploadView) attachedView;
                if (view == null)
                    return;

                view.showAuthFailure();
                view.beginNewUpload(authProvider);
            }
        });
    }

    @Override
    public void requestGoogleLogin() {}

    @Override
    public void requestFacebookLogin() {}

    @Override
    public void cancel() {
        // Sign-out runs even when no view is attached, so the provider is cleared either way.
        authProvider.signOut();
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.beginNewUpload(authProvider);
    }

    @Override
    public void handleLoginResult(AuthProvider authProvider) {}

    /**
     * Puts the signed-in account name in the disabled url field, which the activity uses as a
     * title.
     */
    public void showMessage(String accountName) {
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.setTitleText(accountName);
    }
}
