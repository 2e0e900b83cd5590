package app.api;

import okhttp3.OkHttpClient;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;

/**
 * A factory for creating HttpClient objects.
 */
public final class HttpClientFactory implements dagger.internal.Factory {
	private final ApiModule module;

	private final javax.inject.Provider sslSocketFactoryProviderProvider;

	public HttpClientFactory(ApiModule module, javax.inject.Provider sslSocketFactoryProviderProvider) {
		this.module = module;
		this.sslSocketFactoryProviderProvider = sslSocketFactoryProviderProvider;
	}

	@Override
	public OkHttpClient get() {
		return provideHttpClient(module, (SslSocketFactoryProvider) sslSocketFactoryProviderProvider.get());
	}

	/**
	 * Every call builds a new client through createHttpClient, so SSL setup and the interceptor
	 * are applied again from the current SslSocketFactoryProvider.
	 */
	public static OkHttpClient provideHttpClient(ApiModule instance, SslSocketFactoryProvider sslSocketFactoryProvider) {
		return dagger.internal.Preconditions.checkNotNull(instance.createHttpClient(sslSocketFactoryProvider), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static HttpClientFactory create(ApiModule module, javax.inject.Provider sslSocketFactoryProviderProvider) {
		return new HttpClientFactory(module, sslSocketFactoryProviderProvider);
	}
}
