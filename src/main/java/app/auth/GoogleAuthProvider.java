/*
 * Implements the sign-in contract with a Google Play Services sign-in client. requestAccount tries
 * a silent sign-in and reports the account's ID token and display name, or onFailure when no
 * account comes back. The client is built by buildClient, which requests an ID token and email,
 * and is passed to the constructor; the same client then serves both silent sign-in and sign-out.
 * Activity results are parsed from the returned Intent alone, and the current-account lookup reads
 * the last signed-in account through a Context.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * AuthProvider backed by the Google Play Services Auth SDK.
 */
public class GoogleAuthProvider implements AuthProvider {

    private final int requestCode;
    private final String tokenKey = "google_access_token";
    private final GoogleSignInClient client;

    public GoogleAuthProvider(GoogleSignInClient client, int requestCode) {
        this.client = client;
        this.requestCode = requestCode;
    }

    /** Builds the Google sign-in client. */
    public static GoogleSignInClient buildClient(Context context) {
        // Starts from the default sign-in options and adds an ID token request for the given
        // server client ID plus the email scope; getIdToken in requestSilentSignIn relies on the
        // token request.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        return GoogleSignIn.getClient(context, options);
    }

    public static String getCurrentIdToken(Context context) {
        // Null when no account has signed in through Google on this device, so callers must handle
        // null.
        GoogleSignInAccount currentAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (currentAccount == null) {
            return null;
        } else {
            // Returns getId() of the account, which is a different value from the getIdToken()
            // passed on by requestSilentSignIn.
            return currentAccount.getId();
        }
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
        requestSilentSignIn(callback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Intent is parsed; requestCode and resultCode are not checked.
        Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // True only when the task yields an account; a ApiException is logged with its
            // status code and gives false.
            return result.getResult(ApiException.class) != null;
        } catch (ApiException e) {
            Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
            return false;
        }
    }

    @Override
    public void signOut() {
        // The returned Task is not awaited, so sign-out can still be in progress when this method
        // returns.
        client.signOut();
    }

    /**
     * Reports onFailure when no account comes back and after a logged ApiException.
     */
    private void requestSilentSignIn(Callback callback) {
        // The listener runs once the silent sign-in task completes, whether it succeeded or
        // failed.
        client.silentSignIn().addOnCompleteListener(
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        try {
                            // Rethrows the task's failure as ApiException, so a failed task jumps
                            // to the catch block.
                            GoogleSignInAccount account = task.getResult(ApiException.class);
                            if (account != null) {
                                callback.onSuccess(account.getIdToken(), account.getDisplayName());
                                // Returning here keeps the onFailure call below from also firing
                                // after a success.
                                return;
                            }
                        } catch (ApiException e) {
                            Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
                        }
                        // Reached when the task yielded a null account or threw ApiException.
                        callback.onFailure();
                    }
                });
    }
}
