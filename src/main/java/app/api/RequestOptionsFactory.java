package app.api;

import app.storage.RequestOptions;
import app.storage.RequestOptionsInput;

/**
 * A factory for creating RequestOptions objects.
 */
public final class RequestOptionsFactory implements H5.c_2 {
	private final ApiModule module;

	private final X5.a_2 inputProvider;

	public RequestOptionsFactory(ApiModule module, X5.a_2 inputProvider) {

		this.module = module;
		this.inputProvider = inputProvider;
	}

	@Override
	public RequestOptions get() {
		return provideRequestOptions(module, (RequestOptionsInput) inputProvider.get());
	}

	/**
	 * The RequestOptionsInput is returned as the RequestOptions itself; the cast in get() throws
	 * if the provider returns another type.
	 */
	public static RequestOptions provideRequestOptions(ApiModule instance, RequestOptionsInput input) {
		return H5.b_2.d(instance.toRequestOptions(input));
	}

	public static RequestOptionsFactory create(ApiModule module, X5.a_2 inputProvider) {
		return new RequestOptionsFactory(module, inputProvider);
	}
}
