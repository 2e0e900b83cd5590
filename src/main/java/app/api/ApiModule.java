package app.api;

import C6.B_2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.storage.Adapter;
import app.storage.AdapterConfig;
import app.storage.RequestOptions;
import app.storage.RequestOptionsInput;
import app.storage.Storage;

public class ApiModule {

    private final HeaderProvider cache;

    private final Storage storage;

    public ApiModule(HeaderProvider cache, Storage storage) {
        this.cache = cache;
        this.storage = storage;
    }

    Storage getStorage() {
        return storage;
    }

    /**
     * Identity binding: the config is handed out as its Adapter interface.
     */
    Adapter toAdapter(AdapterConfig config) {
        return config;
    }

    HeaderProvider getCache() {
        return cache;
    }

    ApiService toApiService(ApiServiceImpl serviceImpl) {
        return serviceImpl;
    }

    UserAgentProvider createUserAgentProvider(Context context) {
        return UserAgentProvider.create(context);
    }

    /**
     * Every request from this client carries the User-Agent and platform headers added by
     * UserAgentInterceptor, with 10- and 30-second values passed to d and e.
     */
    B_2 createHttpClient(RequestOptions requestOptions) {
        B_2.b_2 builder =
                new B_2.b_2()
                        .d(10L, TimeUnit.SECONDS)
                        .e(30L, TimeUnit.SECONDS)
                        .a(new UserAgentInterceptor(
                                UserAgentProvider.getUserAgent(),
                                "Android"));

        // The custom socket factory and trust manager are installed only when the options carry an
        // SSL config.
        if (requestOptions.hasSslConfig()) {
            builder.f(requestOptions.getSslSocketFactory(), requestOptions.getTrustManager());
        }
        return builder.b();
    }

    RequestOptions toRequestOptions(RequestOptionsInput input) {
        return input;
    }
}
