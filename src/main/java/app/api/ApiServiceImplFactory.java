package app.api;

import okhttp3.OkHttpClient;

/**
 * A factory for creating ApiServiceImpl objects.
 */
public final class ApiServiceImplFactory implements dagger.internal.Factory {

	private final javax.inject.Provider clientProvider;

	private final javax.inject.Provider cacheProvider;

	public ApiServiceImplFactory(javax.inject.Provider clientProvider, javax.inject.Provider cacheProvider) {
		this.clientProvider = clientProvider;
		this.cacheProvider = cacheProvider;
	}

	/**
	 * Builds a new ApiServiceImpl on every call; the casts throw ClassCastException if a provider
	 * returns another type.
	 */
	@Override
	public ApiServiceImpl get() {
		return newInstance((OkHttpClient) clientProvider.get(), (HeaderProvider) cacheProvider.get());
	}

	public static ApiServiceImplFactory create(javax.inject.Provider clientProvider, javax.inject.Provider cacheProvider) {
		return new ApiServiceImplFactory(clientProvider, cacheProvider);
	}

	public static ApiServiceImpl newInstance(OkHttpClient client, HeaderProvider cache) {
		return new ApiServiceImpl(client, cache);
	}
}
