/*
 * Builds a new ApiServiceImpl on each get, from the OkHttpClient and HeaderProvider taken from the
 * two injected providers. The static newInstance does the same construction when both values are
 * already at hand.
 */
package app.api;

import okhttp3.OkHttpClient;

/**
 * A factory for creating ApiServiceImpl objects.
 */
public final class ApiServiceImplFactory implements dagger.internal.Factory {

	private final javax.inject.Provider clientProvider;

	private final javax.inject.Provider headerProviderProvider;

	public ApiServiceImplFactory(javax.inject.Provider clientProvider, javax.inject.Provider headerProviderProvider) {
		this.clientProvider = clientProvider;
		this.headerProviderProvider = headerProviderProvider;
	}

	@Override
	public ApiServiceImpl get() {
		// Both provider results are cast, so a provider of the wrong type fails here with
		// ClassCastException.
		return newInstance((OkHttpClient) clientProvider.get(), (HeaderProvider) headerProviderProvider.get());
	}

	public static ApiServiceImplFactory create(javax.inject.Provider clientProvider, javax.inject.Provider headerProviderProvider) {
		return new ApiServiceImplFactory(clientProvider, headerProviderProvider);
	}

	public static ApiServiceImpl newInstance(OkHttpClient client, HeaderProvider headerProvider) {
		return new ApiServiceImpl(client, headerProvider);
	}
}
