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

    private final HeaderProvider cache;

    private final AdditionalCertsProvider storage;

    public ApiModule(HeaderProvider cache, AdditionalCertsProvider storage) {
        this.cache = cache;
        this.storage = storage;
    }

    AdditionalCertsProvider getStorage() {
        return storage;
    }

    /**
     * Identity binding: the config is handed out as its Adapter interface.
     */
    AdditionalCertsKeyStoreProvider toAdapter(AdditionalCertsKeyStoreProviderImpl config) {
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
     * UserAgentInterceptor, with 10-second connect and 30-second read timeouts.
     */
    OkHttpClient createHttpClient(SslSocketFactoryProvider requestOptions) {
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(new UserAgentInterceptor(
                                UserAgentProvider.getUserAgent(),
                                "Android"))
                        .addInterceptor(new ServerSetting());

        // The custom socket factory and trust manager are installed only when the options carry an
        // SSL config.
        if (requestOptions.init()) {
            builder.sslSocketFactory(requestOptions.getSslSocketFactory(), requestOptions.getDefaultTrustManager());
        }
        return builder.build();
    }

    SslSocketFactoryProvider toRequestOptions(SslSocketFactoryProviderImpl input) {
        return input;
    }
}
