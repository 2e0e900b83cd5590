package app.api;

/**
 * A factory for creating ApiService objects.
 */
public final class ApiServiceFactory implements H5.c_2 {

	private final ApiModule module;

	private final X5.a_2 serviceProvider;

	public ApiServiceFactory(ApiModule module, X5.a_2 serviceProvider) {

		this.module = module;
		this.serviceProvider = serviceProvider;
	}

	@Override
	public ApiService get() {
		return provideApiService(module, (ApiServiceImpl) serviceProvider.get());
	}

	/**
	 * The ApiService handed out is the provider's ApiServiceImpl itself; only its declared type is
	 * widened.
	 */
	public static ApiService provideApiService(ApiModule instance, ApiServiceImpl service) {
		return H5.b_2.d(instance.toApiService(service));
	}

	public static ApiServiceFactory create(ApiModule module, X5.a_2 serviceProvider) {
		return new ApiServiceFactory(module, serviceProvider);
	}
}
