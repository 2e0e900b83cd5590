/*
 * Abstracts where the user and Android token key and value pairs live, and how the user token is
 * replaced.
 */
package com.cysatro.common.network.auth_token_repo;

public interface AuthTokenStorage {

    String getUserAuthTokenKey();

    String getUserAuthTokenValue();

    void updateUserAuthToken(String authToken);

    String getAndroidAuthTokenKey();

    String getAndroidAuthTokenValue();
}
