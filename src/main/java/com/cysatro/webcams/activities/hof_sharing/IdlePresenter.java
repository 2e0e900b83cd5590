/*
 * Starting presenter of the sharing flow. attach checks the Facebook token before the Google id
 * token, so when both are signed in the Facebook provider is used. The request, upload and cancel
 * actions do nothing in this state; only a login result is acted on.
 */
package com.cysatro.webcams.activities.hof_sharing;

import com.cysatro.common.mvp.View;

import app.auth.AuthProvider;
import app.auth.FacebookAuthProvider;
import app.auth.GoogleAuthProvider;
import app.mvp.BasePresenter;

/**
 * Presenter the form starts with. On attach it picks the first state: a provider the SDKs already
 * report as signed in goes through handleLogin, otherwise the signed-out state begins.
 */
public class IdlePresenter extends BasePresenter implements UploadPresenter {

    @Override
    public void attach(View view) {
        super.attach(view);
        UploadView shareView = (UploadView) view;

        if (FacebookAuthProvider.getCurrentToken() != null)
            shareView.handleLogin(shareView.createFacebookAuthProvider());
        else if (GoogleAuthProvider.getCurrentIdToken(shareView.getContextProvider().getContext()) != null)
            shareView.handleLogin(shareView.createGoogleAuthProvider());
        else
            shareView.beginNewUpload(null);
    }

    @Override
    public void requestGoogleLogin() {}

    @Override
    public void requestFacebookLogin() {}

    @Override
    public void upload() {}

    @Override
    public void cancel() {}

    @Override
    public void handleLoginResult(AuthProvider authProvider) {
        // attachedView is null after detach, so a login result that arrives then is dropped.
        // Otherwise the view re-authenticates with the returned provider.
        UploadView view = (UploadView) attachedView;
        if (view == null)
            return;

        view.reauthenticate(authProvider);
    }
}
