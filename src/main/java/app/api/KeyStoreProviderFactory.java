package app.api;

import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProvider;
import com.cysatro.common.network.ssl.AdditionalCertsKeyStoreProviderImpl;

/**
 * A factory for creating Adapter objects.
 */
public final class ModuleAdapterFactory implements dagger.internal.Factory {

	private final ApiModule module;

	private final javax.inject.Provider requestProvider;

	public ModuleAdapterFactory(ApiModule module, javax.inject.Provider requestProvider) {
		this.module = module;
		this.requestProvider = requestProvider;
	}

	@Override
	public AdditionalCertsKeyStoreProvider get() {
		return provideAdapter(module, (AdditionalCertsKeyStoreProviderImpl) requestProvider.get());
	}

	/**
	 * The AdapterConfig itself serves as the Adapter; the cast in get() throws if the provider
	 * returns another type.
	 */
	public static AdditionalCertsKeyStoreProvider provideAdapter(ApiModule instance, AdditionalCertsKeyStoreProviderImpl request) {
		return dagger.internal.Preconditions.checkNotNull(instance.toAdapter(request), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ModuleAdapterFactory create(ApiModule module, javax.inject.Provider requestProvider) {
		return new ModuleAdapterFactory(module, requestProvider);
	}
}
