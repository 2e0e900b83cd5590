/*
 * Supplies the ApiModule's AdditionalCertsProvider to the core graph. get() delegates to the
 * static provide method, which throws a NullPointerException with the given message if the module
 * returns null. The module is read again on every get(), and the DoubleCheck wrapper in
 * DaggerCoreComponent does the caching.
 */
package app.api;

import com.cysatro.common.network.ssl.AdditionalCertsProvider;

/**
 * A factory for creating AdditionalCertsProvider objects.
 */
public final class AdditionalCertsProviderFactory implements dagger.internal.Factory {
	private final ApiModule module;

	public AdditionalCertsProviderFactory(ApiModule module) {

		this.module = module;
	}

	@Override
	public AdditionalCertsProvider get() {
		return provideAdditionalCertsProvider(module);
	}

	/**
	 * Returns the AdditionalCertsProvider fixed in the ApiModule constructor, passed through Preconditions.checkNotNull.
	 */
	public static AdditionalCertsProvider provideAdditionalCertsProvider(ApiModule instance) {
		return dagger.internal.Preconditions.checkNotNull(instance.getAdditionalCertsProvider(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AdditionalCertsProviderFactory create(ApiModule module) {
		return new AdditionalCertsProviderFactory(module);
	}
}
