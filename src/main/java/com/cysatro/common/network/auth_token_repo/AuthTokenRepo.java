/*
 * Declares how to replace the user token and produce request headers.
 */
package com.cysatro.common.network.auth_token_repo;

import java.util.Map;

public interface AuthTokenRepo {

    void updateUserAuthToken(String authToken);

    Map<String, String> getHeaders();
}
