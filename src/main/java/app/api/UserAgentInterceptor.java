package app.api;

import C6.G_2;
import C6.y_2;

/**
 * Interceptor for adding custom header
 */
public final class UserAgentInterceptor implements y_2 {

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
    public G_2 a(final y_2.a_2 chain) {
        final G_2 response =
                chain.a(chain.e().g().c("User-Agent", userAgent).a("platform", platform).b());
        return response;
    }
}
