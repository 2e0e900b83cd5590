/*
 * Wraps Facebook login as an AuthToken. configureSignIn creates a shared static callback manager,
 * which must exist before handleSignInResult forwards activity results to it. getRefreshedData
 * refreshes the current access token, asks the Graph API for the user's name, and reports the
 * token and name to the listener, or reports failure if the refresh fails. signOut logs out
 * through LoginManager.
 */
package com.cysatro.webcams.objects.auth_tokens;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public class AuthToken_Fb implements AuthToken {

    /**
     * Shared by all instances and null until configureSignIn runs; handleSignInResult depends on
     * it.
     */
    private static CallbackManager callbackManager;
    private final String FB_ACCESS_TOKEN = "fb_access_token";
    private final int logoutButtonId;

    public AuthToken_Fb(int logoutButtonId){
        this.logoutButtonId = logoutButtonId;
    }

    public static void configureSignIn(){
        callbackManager = CallbackManager.Factory.create();
        // The registered callbacks ignore the login outcome, so a sign-in result is seen only
        // through the boolean from handleSignInResult and later token reads.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    public static String getSignedInAccount(){
        // Returns the raw token string only while the current token is active; an expired or
        // absent token yields null.
        if(AccessToken.isCurrentAccessTokenActive()) {
            return AccessToken.getCurrentAccessToken().getToken();
        } else{
            return null;
        }
    }

    private void refreshAndGetToken(final AuthTokenListener listener){
        AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
            @Override
            public void OnTokenRefreshed(AccessToken accessToken) {
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // If the response has no JSON object or no name field, the
                                // exception is caught and the listener still gets the token, with
                                // the literal string "null" as the name.
                                try {
                                    String userName = object.getString("name");
                                    listener.onTokenSuccess(accessToken.getToken(), userName);
                                } catch(final Exception e){
                                    listener.onTokenSuccess(accessToken.getToken(), "null");
                                }
                            }
                        });
                // Limits the me request to the name field, the only field read in onCompleted.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void OnTokenRefreshFailed(FacebookException exception) {
                listener.onTokenFailure();
            }
        });
    }

    public int getLogoutButton(){
        return logoutButtonId;
    }

     public boolean handleSignInResult(int requestCode, int resultCode, Intent data){
        boolean success = true;
         try {
             // If configureSignIn was never called, this throws on the null manager; any exception
             // is logged to Crashlytics and turned into a false result.
             callbackManager.onActivityResult(requestCode, resultCode, data);
         } catch(Exception e){
             success = false;
             FirebaseCrashlytics.getInstance().log(e.toString());
         }
        return success;
    }

    public void getRefreshedData(final AuthTokenListener listener){
        refreshAndGetToken(listener);
    }

    public void signOut(){
        LoginManager.getInstance().logOut();
    }

    public String getParameterName(){
        return FB_ACCESS_TOKEN;
    }
}
