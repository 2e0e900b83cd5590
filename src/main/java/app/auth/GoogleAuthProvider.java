package app.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import api.StatusException;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import tasks.CompletionListener;
import tasks.TaskResult;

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
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.z)
                .d("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .b()
                .a();

        return GoogleSignIn.getClient(context, options);
    }

    /**
     * Returns null when GoogleSignIn reports no last signed-in account.
     */
    public static String getCurrentIdToken(Context context) {
        GoogleSignInAccount currentAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (currentAccount == null) {
            return null;
        } else {
            return currentAccount.x();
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
        // The request and result codes are ignored; only the intent is read.
        TaskResult result = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // True only when the task yields an account; a StatusException is logged with its
            // status code and gives false.
            return result.getResult(StatusException.class) != null;
        } catch (StatusException e) {
            Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
            return false;
        }
    }

    @Override
    public void signOut() {
        client.F();
    }

    /**
     * Reports onFailure when no account comes back and after a logged StatusException.
     */
    private void requestSilentSignIn(Callback callback) {
        client.G().addCompletionListener(
                new CompletionListener() {
                    @Override
                    public void onComplete(TaskResult task) {
                        try {
                            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(StatusException.class);
                            if (account != null) {
                                callback.onSuccess(account.y(), account.t());
                                // Returning here keeps onFailure from also being called after
                                // onSuccess.
                                return;
                            }
                        } catch (StatusException e) {
                            Log.w("AuthToken_Google", "signInResult:failed code=" + e.getStatusCode());
                        }
                        callback.onFailure();
                    }
                });
    }
}
