/*
 * Wraps Google Sign-In as an AuthToken around a caller-supplied GoogleSignInClient, which
 * getSignInClient can build to request an id token for the server client id and the email.
 * getRefreshedData runs a silent sign-in and passes the id token and display name to the listener.
 * It calls onTokenFailure when the task fails or yields no account. handleSignInResult reads the
 * account from the sign-in result intent and reports only whether one was obtained.
 */
package com.cysatro.webcams.objects.auth_tokens;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AuthToken_Google implements AuthToken {

    // OAuth client id of the server that receives the id token.
    private static final String SERVER_OATH_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    private final String GOOGLE_ACCESS_TOKEN = "google_access_token";
    private final GoogleSignInClient client;
    private final int logoutButtonId;

    public AuthToken_Google(GoogleSignInClient client, int logoutButtonId){
        this.client = client;
        this.logoutButtonId = logoutButtonId;
    }

    /**
     * requestIdToken is what lets account.getIdToken in refreshAndGetToken return a token; a
     * client built without it gives no id token to pass to the listener.
     */
    public static GoogleSignInClient getSignInClient(Context context){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SERVER_OATH_ID)
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(context, gso);
    }

    /**
     * Returns the account id of the last signed-in account, not a token, or null if no account has
     * signed in on this device.
     */
    public static String getSignedInAccount(Context context){
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if(signedInAccount == null){
            return null;
        } else{
            return signedInAccount.getId();
        }
    }

    private void refreshAndGetToken(final AuthTokenListener listener){
        client.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            public void onComplete(Task<GoogleSignInAccount> task) {
                try {
                    // getResult rethrows a failed task's ApiException; a null account falls
                    // through to the failure call below.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        listener.onTokenSuccess(account.getIdToken(), account.getDisplayName());
                        return;
                    }
                } catch (ApiException e) {
                    // Google Sign In failed
                    Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
                }
                // Something went wrong
                listener.onTokenFailure();
            }
        });
    }

    public int getLogoutButton(){
        return logoutButtonId;
    }

    public boolean handleSignInResult(int requestCode, int resultCode, Intent data){
        // Only the intent is read; requestCode and resultCode are not checked, so the caller must
        // pass only the result of the Google sign-in activity.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            return (account != null);
        } catch (ApiException e) {
            // Google Sign In failed
            Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
            return false;
        }
    }

    public void getRefreshedData(final AuthTokenListener listener){
        refreshAndGetToken(listener);
    }

    /**
     * The task returned by signOut is not awaited, so the sign-out may still be pending when this
     * method returns.
     */
    public void signOut(){
        client.signOut();
    }

    public String getParameterName(){
        return GOOGLE_ACCESS_TOKEN;
    }


}
