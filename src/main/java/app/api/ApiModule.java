/*
 * Supplies the objects the API layer is wired from. These are the header and extra-certificate
 * providers given at construction, interface bindings that hand out implementations unchanged, a
 * UserAgentProvider per context, and the OkHttpClient. createHttpClient sets fixed timeouts and
 * two interceptors, then adds SSL settings only when the socket factory provider initialises. The
 * factory classes in this package call these methods to build each object.
 */
package app.api;

import com.cysatro.common.network.ServerSetting;
import okhttp3.OkHttpClient;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;
import com.cysatro.common.network.ssl.AdditionalCertsProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;

public class ApiModule {

    private final HeaderProvider headerProvider;

    private final AdditionalCertsProvider additionalCertsProvider;

    /**
     * Both providers are stored without checks, and the getters return them unchanged.
     */
    public ApiModule(HeaderProvider headerProvider, AdditionalCertsProvider additionalCertsProvider) {
        this.headerProvider = headerProvider;
        this.additionalCertsProvider = additionalCertsProvider;
    }

    AdditionalCertsProvider getAdditionalCertsProvider() {
        return additionalCertsProvider;
    }

    /**
     * Identity binding: the implementation is handed out as its interface.
     */
    AdditionalCertsKeyStoreProvider toKeyStoreProvider(AdditionalCertsKeyStoreProviderImpl impl) {
        return impl;
    }

    HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    ApiService toApiService(ApiServiceImpl serviceImpl) {
        return serviceImpl;
    }

    /**
     * This delegates to UserAgentProvider.create, so every call gives a new instance.
     */
    UserAgentProvider createUserAgentProvider(Context context) {
        return UserAgentProvider.create(context);
    }

    /**
     * Every request from this client carries the User-Agent and platform headers added by
     * UserAgentInterceptor, with 10-second connect and 30-second read timeouts.
     */
    OkHttpClient createHttpClient(SslSocketFactoryProvider sslSocketFactoryProvider) {
        // OkHttp runs application interceptors in the order they are added, so the User-Agent and
        // platform headers are already on the request when ServerSetting receives it.
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(new UserAgentInterceptor(
                                UserAgentProvider.getUserAgent(),
                                "Android"))
                        .addInterceptor(new ServerSetting());

        // The custom socket factory and trust manager are installed only when the provider carries
        // an SSL config.
        if (sslSocketFactoryProvider.init()) {
            // The trust manager is passed together with the socket factory, as this OkHttp builder
            // overload takes both.
            builder.sslSocketFactory(sslSocketFactoryProvider.getSslSocketFactory(), sslSocketFactoryProvider.getDefaultTrustManager());
        }
        return builder.build();
    }

    SslSocketFactoryProvider toSslSocketFactoryProvider(SslSocketFactoryProviderImpl impl) {
        return impl;
    }
}
