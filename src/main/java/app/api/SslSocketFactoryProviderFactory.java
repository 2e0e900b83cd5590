/*
 * Exposes the SSL socket factory implementation under its SslSocketFactoryProvider interface for
 * the HTTP client. get() pulls the implementation from implProvider, casts it, and passes it
 * through ApiModule.toSslSocketFactoryProvider with a null check. In the core graph, implProvider
 * is the cached SslSocketFactoryProviderImpl built on the key store provider, so the SSL setup
 * rests on the key store made from the additional certificates.
 */
package app.api;

import com.cysatro.common.network.ssl.SslSocketFactoryProvider;
import com.cysatro.common.network.ssl.SslSocketFactoryProviderImpl;

/**
 * A factory for creating SslSocketFactoryProvider objects.
 */
public final class SslSocketFactoryProviderFactory implements dagger.internal.Factory {
	private final ApiModule module;

	/**
	 * A raw Provider, which is why get() needs the cast.
	 */
	private final javax.inject.Provider implProvider;

	public SslSocketFactoryProviderFactory(ApiModule module, javax.inject.Provider implProvider) {

		this.module = module;
		this.implProvider = implProvider;
	}

	@Override
	public SslSocketFactoryProvider get() {
		return provideSslSocketFactoryProvider(module, (SslSocketFactoryProviderImpl) implProvider.get());
	}

	/**
	 * The SslSocketFactoryProviderImpl is returned as the SslSocketFactoryProvider itself; the cast
	 * in get() throws if the provider returns another type.
	 */
	public static SslSocketFactoryProvider provideSslSocketFactoryProvider(ApiModule instance, SslSocketFactoryProviderImpl impl) {
		return dagger.internal.Preconditions.checkNotNull(instance.toSslSocketFactoryProvider(impl), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static SslSocketFactoryProviderFactory create(ApiModule module, javax.inject.Provider implProvider) {
		return new SslSocketFactoryProviderFactory(module, implProvider);
	}
}
