package app.api;

import com.cysatro.common.network.ssl.AdditionalCertsProvider;

/**
 * A factory for creating Storage objects.
 */
public final class ModuleStorageFactory implements dagger.internal.Factory {
	private final ApiModule module;

	public ModuleStorageFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public AdditionalCertsProvider get() {
		return provideStorage(module);
	}

	/**
	 * Returns the Storage fixed in the ApiModule constructor, passed through Preconditions.checkNotNull.
	 */
	public static AdditionalCertsProvider provideStorage(ApiModule instance) {
		return dagger.internal.Preconditions.checkNotNull(instance.getStorage(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ModuleStorageFactory create(ApiModule module) {
		return new ModuleStorageFactory(module);
	}
}
