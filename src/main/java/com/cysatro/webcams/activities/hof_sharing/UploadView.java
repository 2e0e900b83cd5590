/*
 * Implemented by the sharing screen. Presenters read the form through the getters and move it
 * between states with beginNewUpload, handleLogin, reauthenticate and showShareState. They obtain
 * auth providers from the create methods rather than building them.
 */
package com.cysatro.webcams.activities.hof_sharing;

import com.cysatro.common.mvp.View;
import com.cysatro.webcams.utils.ContextProvider;

import app.auth.AuthProvider;

/**
 * The Hall-of-Fame post form as its presenters see it.
 */
public interface UploadView extends View {

    String getUrl();

    String getCameraName();

    String getCameraType();

    String getCameraId();

    String getName();

    String getComment();

    void showProgress(String msg);

    void setTitleText(String msg);

    void hideProgress();

    void showAuthFailure();

    void startGoogleLogin();

    void showShareState(AuthProvider authProvider);

    void reauthenticate(AuthProvider authProvider);

    void loginWithFacebook();

    void beginNewUpload(AuthProvider authProvider);

    void handleLogin(AuthProvider authProvider);

    void showResult(boolean isSuccess);

    /**
     * Gives presenters a Context, which IdlePresenter needs to read the Google id token.
     */
    ContextProvider getContextProvider();

    AuthProvider createFacebookAuthProvider();

    AuthProvider createGoogleAuthProvider();
}
