package app.api;

import C6.B_2;

import app.storage.RequestOptions;

/**
 * A factory for creating HttpClient objects.
 */
public final class HttpClientFactory implements H5.c_2 {
	private final ApiModule module;

	private final X5.a_2 optionsProvider;

	public HttpClientFactory(ApiModule module, X5.a_2 optionsProvider) {
		this.module = module;
		this.optionsProvider = optionsProvider;
	}

	@Override
	public B_2 get() {
		return provideHttpClient(module, (RequestOptions) optionsProvider.get());
	}

	/**
	 * Every call builds a new client through createHttpClient, so SSL setup and the interceptor
	 * are applied again from the current RequestOptions.
	 */
	public static B_2 provideHttpClient(ApiModule instance, RequestOptions requestOptions) {
		return H5.b_2.d(instance.createHttpClient(requestOptions));
	}

	public static HttpClientFactory create(ApiModule module, X5.a_2 optionsProvider) {
		return new HttpClientFactory(module, optionsProvider);
	}
}
