package app.api;

import app.storage.Storage;

/**
 * A factory for creating Storage objects.
 */
public final class ModuleStorageFactory implements H5.c_2 {
	private final ApiModule module;

	public ModuleStorageFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public Storage get() {
		return provideStorage(module);
	}

	/**
	 * Returns the Storage fixed in the ApiModule constructor, passed through H5.b_2.d.
	 */
	public static Storage provideStorage(ApiModule instance) {
		return H5.b_2.d(instance.getStorage());
	}

	public static ModuleStorageFactory create(ApiModule module) {
		return new ModuleStorageFactory(module);
	}
}
