package app.api;

import app.storage.Adapter;
import app.storage.AdapterConfig;

/**
 * A factory for creating Adapter objects.
 */
public final class ModuleAdapterFactory implements H5.c_2 {

	private final ApiModule module;

	private final X5.a_2 requestProvider;

	public ModuleAdapterFactory(ApiModule module, X5.a_2 requestProvider) {
		this.module = module;
		this.requestProvider = requestProvider;
	}

	@Override
	public Adapter get() {
		return provideAdapter(module, (AdapterConfig) requestProvider.get());
	}

	/**
	 * The AdapterConfig itself serves as the Adapter; the cast in get() throws if the provider
	 * returns another type.
	 */
	public static Adapter provideAdapter(ApiModule instance, AdapterConfig request) {
		return H5.b_2.d(instance.toAdapter(request));
	}

	public static ModuleAdapterFactory create(ApiModule module, X5.a_2 requestProvider) {
		return new ModuleAdapterFactory(module, requestProvider);
	}
}
