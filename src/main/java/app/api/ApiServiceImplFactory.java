package app.api;

import C6.B_2;

/**
 * A factory for creating ApiServiceImpl objects.
 */
public final class ApiServiceImplFactory implements H5.c_2 {

	private final X5.a_2 clientProvider;

	private final X5.a_2 cacheProvider;

	public ApiServiceImplFactory(X5.a_2 clientProvider, X5.a_2 cacheProvider) {
		this.clientProvider = clientProvider;
		this.cacheProvider = cacheProvider;
	}

	/**
	 * Builds a new ApiServiceImpl on every call; the casts throw ClassCastException if a provider
	 * returns another type.
	 */
	@Override
	public ApiServiceImpl get() {
		return newInstance((B_2) clientProvider.get(), (HeaderProvider) cacheProvider.get());
	}

	public static ApiServiceImplFactory create(X5.a_2 clientProvider, X5.a_2 cacheProvider) {
		return new ApiServiceImplFactory(clientProvider, cacheProvider);
	}

	public static ApiServiceImpl newInstance(B_2 client, HeaderProvider cache) {
		return new ApiServiceImpl(client, cache);
	}
}
