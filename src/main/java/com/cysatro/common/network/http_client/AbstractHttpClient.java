/*
 * Base for HTTP clients that gives subclasses token headers and token updates, and tolerates a
 * missing AuthTokenRepo.
 */
package com.cysatro.common.network.http_client;

import com.cysatro.common.network.auth_token_repo.AuthTokenRepo;

import java.util.HashMap;
import java.util.Map;

public class AbstractHttpClient  {

    private final AuthTokenRepo authTokenRepo;

    protected AbstractHttpClient(AuthTokenRepo authTokenRepo) {
        this.authTokenRepo = authTokenRepo;
    }

    protected Map<String, String> getHeaders() {
        if (authTokenRepo == null) return new HashMap<>();
        return authTokenRepo.getHeaders();
    }

    protected void updateUserToken(String newUserToken) {
        // With a null repo, getHeaders yields an empty map and updates are ignored. A null token
        // is dropped, so a response without one keeps the stored token.
        if (authTokenRepo == null || newUserToken == null) return;
        authTokenRepo.updateUserAuthToken(newUserToken);
    }
}
