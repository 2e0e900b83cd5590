/*
 * Exposes the key store built from the additional certificates under its interface type. get()
 * takes the implementation from implProvider, casts it, and passes it through
 * ApiModule.toKeyStoreProvider with a null check. In the core graph, implProvider is the cached
 * AdditionalCertsKeyStoreProviderImpl built on the certs provider, and this factory's output feeds
 * the SSL socket factory implementation.
 */
package app.api;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;

/**
 * A factory for creating AdditionalCertsKeyStoreProvider objects.
 */
public final class KeyStoreProviderFactory implements dagger.internal.Factory {

	private final ApiModule module;

	/**
	 * A raw Provider, which is why get() needs the cast.
	 */
	private final javax.inject.Provider implProvider;

	public KeyStoreProviderFactory(ApiModule module, javax.inject.Provider implProvider) {
		this.module = module;
		this.implProvider = implProvider;
	}

	@Override
	public AdditionalCertsKeyStoreProvider get() {
		return provideKeyStoreProvider(module, (AdditionalCertsKeyStoreProviderImpl) implProvider.get());
	}

	/**
	 * The AdditionalCertsKeyStoreProviderImpl itself serves as the AdditionalCertsKeyStoreProvider;
	 * the cast in get() throws if the provider returns another type.
	 */
	public static AdditionalCertsKeyStoreProvider provideKeyStoreProvider(ApiModule instance, AdditionalCertsKeyStoreProviderImpl impl) {
		return dagger.internal.Preconditions.checkNotNull(instance.toKeyStoreProvider(impl), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static KeyStoreProviderFactory create(ApiModule module, javax.inject.Provider implProvider) {
		return new KeyStoreProviderFactory(module, implProvider);
	}
}
