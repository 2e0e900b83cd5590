/*
 * Rewrites URLs for the app's own hosts so they point at the server named by a system property,
 * both for OkHttp requests through intercept and for plain strings through apply. Both paths share
 * redirect(), which reads the property on every call, so a change takes effect on the next
 * request.
 */
package com.cysatro.common.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One setting, the system property "webcams.server" (for example http://127.0.0.1:8080), sends
 * the requests for the app's own hosts (*.example) to that server instead. Unset, every URL stays
 * as the code gives it.
 */
public final class ServerSetting implements Interceptor {

    public static final String PROPERTY = "webcams.server";

    private static final String OWN_HOSTS = ".example";

    /** Returns url with its scheme, host and port taken from the setting, when it names an own host. */
    public static String apply(String url) {
        // A null or unparsable url is returned unchanged, as the same string.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        // Only hosts ending with OWN_HOSTS are rewritten. Path and query are kept, and only the
        // scheme, host and port come from the setting.
        if (target == null || !url.host().endsWith(OWN_HOSTS)) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
    }
}
