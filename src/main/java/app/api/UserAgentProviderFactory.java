package app.api;

import android.content.Context;

/**
 * A factory for creating UserAgentProvider objects.
 */
public final class UserAgentProviderFactory implements H5.c_2 {
	private final ApiModule module;

	private final X5.a_2 contextProvider;

	public UserAgentProviderFactory(ApiModule module, X5.a_2 contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public UserAgentProvider get() {
		return provideUserAgent(module, (Context) contextProvider.get());
	}

	/**
	 * Creates a new UserAgentProvider per call from the provided Context; the User-Agent string
	 * comes from a static method and does not use it.
	 */
	public static UserAgentProvider provideUserAgent(ApiModule instance, Context context) {
		return H5.b_2.d(instance.createUserAgentProvider(context));
	}

	public static UserAgentProviderFactory create(ApiModule module, X5.a_2 contextProvider) {
		return new UserAgentProviderFactory(module, contextProvider);
	}
}
