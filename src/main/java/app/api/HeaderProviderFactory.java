/*
 * Supplies the ApiModule's HeaderProvider to the core graph, where it feeds the ApiService
 * implementation together with the HTTP client. Each get() reads the module again and throws a
 * NullPointerException on null. DaggerCoreComponent caches the result.
 */
package app.api;

/**
 * A factory for creating HeaderProvider objects.
 */
public final class HeaderProviderFactory implements dagger.internal.Factory {
	private final ApiModule module;

	public HeaderProviderFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public HeaderProvider get() {
		return provideHeaderProvider(module);
	}

	/**
	 * Returns the HeaderProvider fixed in the ApiModule constructor, passed through Preconditions.checkNotNull.
	 */
	public static HeaderProvider provideHeaderProvider(ApiModule instance) {
		return dagger.internal.Preconditions.checkNotNull(instance.getHeaderProvider(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static HeaderProviderFactory create(ApiModule module) {
		return new HeaderProviderFactory(module);
	}
}
