package app.api;

import okhttp3.OkHttpClient;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;

/**
 * A factory for creating HttpClient objects.
 */
public final class HttpClientFactory implements dagger.internal.Factory {
	private final ApiModule module;

	private final javax.inject.Provider optionsProvider;

	public HttpClientFactory(ApiModule module, javax.inject.Provider optionsProvider) {
		this.module = module;
		this.optionsProvider = optionsProvider;
	}

	@Override
	public OkHttpClient get() {
		return provideHttpClient(module, (SslSocketFactoryProvider) optionsProvider.get());
	}

	/**
	 * Every call builds a new client through createHttpClient, so SSL setup and the interceptor
	 * are applied again from the current RequestOptions.
	 */
	public static OkHttpClient provideHttpClient(ApiModule instance, SslSocketFactoryProvider requestOptions) {
		return dagger.internal.Preconditions.checkNotNull(instance.createHttpClient(requestOptions), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static HttpClientFactory create(ApiModule module, javax.inject.Provider optionsProvider) {
		return new HttpClientFactory(module, optionsProvider);
	}
}
