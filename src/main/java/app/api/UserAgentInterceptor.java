package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for adding custom header
 */
public final class UserAgentInterceptor implements Interceptor {

    private final String platform;
    private final String userAgent;

    /**
     * Constructor of the class UserAgentInterceptor
     *
     * @param userAgent user agent string
     * @param platform  platform string
     */
    public UserAgentInterceptor(final String userAgent, final String platform) {
        this.userAgent = userAgent;
        this.platform = platform;
    }

    /**
     * Adds the User-Agent and platform headers to a rebuilt copy of each outgoing request. The
     * response comes back unchanged.
     */
    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).addHeader("platform", platform).build());
    }
}
