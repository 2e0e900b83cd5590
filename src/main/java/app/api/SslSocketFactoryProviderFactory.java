package app.api;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;

/**
 * A factory for creating RequestOptions objects.
 */
public final class RequestOptionsFactory implements dagger.internal.Factory {
	private final ApiModule module;

	private final javax.inject.Provider inputProvider;

	public RequestOptionsFactory(ApiModule module, javax.inject.Provider inputProvider) {

		this.module = module;
		this.inputProvider = inputProvider;
	}

	@Override
	public SslSocketFactoryProvider get() {
		return provideRequestOptions(module, (SslSocketFactoryProviderImpl) inputProvider.get());
	}

	/**
	 * The RequestOptionsInput is returned as the RequestOptions itself; the cast in get() throws
	 * if the provider returns another type.
	 */
	public static SslSocketFactoryProvider provideRequestOptions(ApiModule instance, SslSocketFactoryProviderImpl input) {
		return dagger.internal.Preconditions.checkNotNull(instance.toRequestOptions(input), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static RequestOptionsFactory create(ApiModule module, javax.inject.Provider inputProvider) {
		return new RequestOptionsFactory(module, inputProvider);
	}
}
