/*
 * Provides the ApiService binding. It takes an ApiServiceImpl from the injected provider, passes
 * it through ApiModule.toApiService, and checks that the result is not null.
 */
package app.api;

/**
 * A factory for creating ApiService objects.
 */
public final class ApiServiceFactory implements dagger.internal.Factory {

	private final ApiModule module;

	private final javax.inject.Provider serviceProvider;

	public ApiServiceFactory(ApiModule module, javax.inject.Provider serviceProvider) {

		this.module = module;
		this.serviceProvider = serviceProvider;
	}

	@Override
	public ApiService get() {
		// The cast means a provider that returns any other type throws ClassCastException here.
		return provideApiService(module, (ApiServiceImpl) serviceProvider.get());
	}

	public static ApiService provideApiService(ApiModule instance, ApiServiceImpl service) {
		return dagger.internal.Preconditions.checkNotNull(instance.toApiService(service), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ApiServiceFactory create(ApiModule module, javax.inject.Provider serviceProvider) {
		return new ApiServiceFactory(module, serviceProvider);
	}
}
