/*
 * Builds request headers from an AuthTokenStorage and passes user token updates through to it,
 * keeping no token state of its own. Instances come only from the static factory. Every read goes
 * back to storage, so a token stored by updateUserAuthToken appears in the next getHeaders map.
 */
package com.cysatro.common.network.auth_token_repo;

import java.util.HashMap;
import java.util.Map;

public class AuthTokenRepoImpl implements AuthTokenRepo {

    private final AuthTokenStorage authTokenStorage;

    private AuthTokenRepoImpl(AuthTokenStorage authTokenStorage) {
        this.authTokenStorage = authTokenStorage;
    }

    public static AuthTokenRepoImpl createAuthTokenRepoImpl(AuthTokenStorage authTokenStorage) {
        return new AuthTokenRepoImpl(authTokenStorage);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The user token header is added only when a value is stored, while the Android token pair
        // is put on every call.
        if (authTokenStorage.getUserAuthTokenValue() != null) {
            headers.put(authTokenStorage.getUserAuthTokenKey(), authTokenStorage.getUserAuthTokenValue());
        }
        headers.put(authTokenStorage.getAndroidAuthTokenKey(), authTokenStorage.getAndroidAuthTokenValue());
        return headers;
    }

    @Override
    public void updateUserAuthToken(String authToken) {
        updateAuthToken(authTokenStorage, authToken);
    }

    private static void updateAuthToken(AuthTokenStorage authTokenStorage, String authToken) {
        authTokenStorage.updateUserAuthToken(authToken);
    }
}
