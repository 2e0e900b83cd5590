package app.api;

/**
 * A factory for creating HeaderProvider objects.
 */
public final class ModuleCacheFactory implements dagger.internal.Factory {
	private final ApiModule module;

	public ModuleCacheFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public HeaderProvider get() {
		return provideCache(module);
	}

	/**
	 * Returns the HeaderProvider fixed in the ApiModule constructor, passed through Preconditions.checkNotNull.
	 */
	public static HeaderProvider provideCache(ApiModule instance) {
		return dagger.internal.Preconditions.checkNotNull(instance.getCache(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ModuleCacheFactory create(ApiModule module) {
		return new ModuleCacheFactory(module);
	}
}
