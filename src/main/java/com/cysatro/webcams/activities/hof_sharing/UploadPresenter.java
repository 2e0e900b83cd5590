/*
 * Each sign-in state supplies one implementation. The activity forwards lifecycle calls (attach,
 * onResume, detach) and user actions to whichever implementation is current.
 */
package com.cysatro.webcams.activities.hof_sharing;

import com.cysatro.common.mvp.View;

import app.auth.AuthProvider;

/**
 * What HofSharingActivity asks of the presenter of its current sign-in state.
 */
public interface UploadPresenter {

    void attach(View view);

    void onResume(View view);

    void detach();

    void requestGoogleLogin();

    void requestFacebookLogin();

    void upload();

    void cancel();

    void handleLoginResult(AuthProvider authProvider);
}
