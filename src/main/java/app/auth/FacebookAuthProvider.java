/*
 * Implements the sign-in contract on top of the Facebook SDK. requestAccount refreshes the current
 * access token asynchronously, then sends a Graph "me" request limited to the name field, and
 * hands the refreshed token and the name to the caller's Callback. A single static CallbackManager
 * is created by initialize(), shared by every instance, and fed the activity results forwarded
 * through handleActivityResult, so initialize() must run before any result is forwarded. Sign-out
 * and the current-token lookup act on the SDK's global LoginManager and AccessToken state rather
 * than on anything held per instance.
 */
package app.auth;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.AccessToken;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * AuthProvider backed by the Facebook SDK.
 */
public class FacebookAuthProvider implements AuthProvider {

    /**
     * Shared by all instances and null until initialize() runs; until then handleActivityResult's
     * call on it throws, and that exception is caught, logged and reported as false.
     */
    private static CallbackManager callbackManager;

    private final int requestCode;
    private final String tokenKey = "fb_access_token";

    public FacebookAuthProvider(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Creates the shared callback registry and registers it with the login manager. */
    public static void initialize() {
        // Each call builds a fresh registry and registers a new callback with the login manager,
        // replacing the one later results are routed to.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onLoginSuccess((LoginResult) result);
                    }

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onError(FacebookException error) {}

                    public void onLoginSuccess(LoginResult loginResult) {}
                });
    }

    /**
     * Returns the raw token string only while the SDK reports the current token active, and null
     * otherwise, including when nobody has logged in.
     */
    public static String getCurrentToken() {
        if (AccessToken.isCurrentAccessTokenActive()) {
            return AccessToken.getCurrentAccessToken().getToken();
        }
        return null;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public String getTokenKey() {
        return tokenKey;
    }

    @Override
    public void requestAccount(Callback callback) {
        // No interactive login is started here; the result depends on an existing token that the
        // SDK can refresh.
        fetchProfileName(callback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The requestCode argument is passed through as received and is never compared with
            // this instance's own request code.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            // True whenever the SDK call returns without throwing, whatever the request or result
            // code.
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
            return false;
        }
    }

    @Override
    public void signOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Refreshes the current token, then fetches the user's display name via a Graph request.
     */
    private void fetchProfileName(Callback callback) {
        // On refresh failure only onFailure fires and no Graph request is made.
        AccessToken.refreshCurrentAccessTokenAsync(
                new AccessToken.AccessTokenRefreshCallback() {
                    @Override
                    public void OnTokenRefreshFailed(FacebookException error) {
                        callback.onFailure();
                    }

                    @Override
                    public void OnTokenRefreshed(AccessToken currentAccessToken) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                currentAccessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // A null object throws NullPointerException and a
                                            // missing name throws JSONException; both land in the
                                            // catch below.
                                            String name = object.getString("name");
                                            callback.onSuccess(currentAccessToken.getToken(), name);
                                        } catch (Exception e) {
                                            // Still reported as success with the token, and the
                                            // literal four-character string "null" is passed as
                                            // the display name.
                                            callback.onSuccess(currentAccessToken.getToken(), "null");
                                        }
                                    }
                                });

                        Bundle params = new Bundle();
                        // Asks the Graph API for just the name field, the only one read in
                        // onCompleted.
                        params.putString("fields", "name");
                        request.setParameters(params);
                        request.executeAsync();
                    }
                });
    }
}
