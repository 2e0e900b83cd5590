package app.auth;

import android.content.Intent;

/**
 * Shared contract for a sign-in provider.
 */
public interface AuthProvider {

    /**
     * Each shown provider calls exactly one of these per requestAccount call.
     */
    interface Callback {
        void onSuccess(String rawToken, String displayName);
        void onFailure();
    }

    /** Request code this provider was created with. */
    int getRequestCode();

    /** Key naming this provider's access token. */
    String getTokenKey();

    /**
     * Requests the current account and delivers the result via the callback.
     */
    void requestAccount(Callback callback);

    /**
     * Forward the result of an activity to the provider.
     *
     * @return whether the provider accepted the result.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /** Signs the user out of the provider. */
    void signOut();
}
