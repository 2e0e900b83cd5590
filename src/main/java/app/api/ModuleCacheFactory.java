package app.api;

/**
 * A factory for creating HeaderProvider objects.
 */
public final class ModuleCacheFactory implements H5.c_2 {
	private final ApiModule module;

	public ModuleCacheFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public HeaderProvider get() {
		return provideCache(module);
	}

	/**
	 * Returns the HeaderProvider fixed in the ApiModule constructor, passed through H5.b_2.d.
	 */
	public static HeaderProvider provideCache(ApiModule instance) {
		return H5.b_2.d(instance.getCache());
	}

	public static ModuleCacheFactory create(ApiModule module) {
		return new ModuleCacheFactory(module);
	}
}
