/*
 * Provides UserAgentProvider by passing the injected Context to ApiModule.createUserAgentProvider.
 * The result is checked to be non-null, and each get yields a new instance.
 */
package app.api;

import android.content.Context;

/**
 * A factory for creating UserAgentProvider objects.
 */
public final class UserAgentProviderFactory implements dagger.internal.Factory {
	private final ApiModule module;

	private final javax.inject.Provider contextProvider;

	public UserAgentProviderFactory(ApiModule module, javax.inject.Provider contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public UserAgentProvider get() {
		// The cast means a provider that returns a non-Context value throws ClassCastException
		// here.
		return provideUserAgent(module, (Context) contextProvider.get());
	}

	public static UserAgentProvider provideUserAgent(ApiModule instance, Context context) {
		return dagger.internal.Preconditions.checkNotNull(instance.createUserAgentProvider(context), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static UserAgentProviderFactory create(ApiModule module, javax.inject.Provider contextProvider) {
		return new UserAgentProviderFactory(module, contextProvider);
	}
}
