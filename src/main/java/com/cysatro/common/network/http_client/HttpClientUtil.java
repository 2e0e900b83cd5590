/*
 * Factory helpers that assemble HttpClientImpl instances.
 */
package com.cysatro.common.network.http_client;

import com.cysatro.common.network.auth_token_repo.AuthTokenRepoImpl;
import com.cysatro.common.network.auth_token_repo.AuthTokenStorage;

import io.reactivex.Scheduler;

public class HttpClientUtil {

    /**
     * Wires the storage into an AuthTokenRepoImpl, so requests carry token headers and responses
     * can refresh the user token.
     */
    public static HttpClient createCc8RxHttpClient(AuthTokenStorage authTokenStorage) {
        return HttpClientImpl.createRxHttpClientImpl(AuthTokenRepoImpl.createAuthTokenRepoImpl(authTokenStorage));
    }

    /**
     * Builds a client with no token repo, so its requests send no headers and Authorization
     * replies are ignored.
     */
    public static HttpClient createRxHttpClient(Scheduler scheduler) {
        return HttpClientImpl.createRxHttpClientImpl(null);
    }

}
