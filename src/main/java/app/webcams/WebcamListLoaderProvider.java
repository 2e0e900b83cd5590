/*
 * Dagger factory that builds a new WebcamListLoader on every get(), with an ApiService taken from
 * the injected provider; create and newWebcamListLoader are static entry points for generated
 * code.
 */
package app.webcams;

import dagger.internal.Factory;
import app.api.ApiService;

public final class WebcamListLoaderProvider implements Factory {
  private final javax.inject.Provider apiProvider;

  public WebcamListLoaderProvider(javax.inject.Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WebcamListLoader get() {
    return newWebcamListLoader((ApiService) apiProvider.get());
  }

  public static WebcamListLoaderProvider create(javax.inject.Provider apiProvider) {
    return new WebcamListLoaderProvider(apiProvider);
  }

  public static WebcamListLoader newWebcamListLoader(ApiService api) {
    return new WebcamListLoader(api);
  }
}
