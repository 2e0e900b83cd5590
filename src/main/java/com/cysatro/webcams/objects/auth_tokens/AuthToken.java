/*
 * Contract for a sign-in token source: results arrive asynchronously through AuthTokenListener as
 * a token and secret pair, or as a failure.
 */
package com.cysatro.webcams.objects.auth_tokens;

import android.content.Intent;

public interface AuthToken {

    String getParameterName();

    int  getLogoutButton();

    void getRefreshedData(AuthTokenListener listener);

    boolean handleSignInResult(int requestCode, int resultCode, Intent data);

    void signOut();

    interface AuthTokenListener {
        void onTokenSuccess(String token, String tokenSecret);
        void onTokenFailure();
    }
}
