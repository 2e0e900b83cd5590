package app.webcams;

import dagger.internal.Factory;
import app.api.ApiService;

public final class WebcamListLoaderProvider implements Factory {
  private final javax.inject.Provider provider;

  public WebcamListLoaderProvider(javax.inject.Provider provider) {
    this.provider = provider;
  }

  @Override
  public WebcamListLoader get() {
    return newWebcamListLoader((ApiService) provider.get());
  }

  public static WebcamListLoaderProvider create(javax.inject.Provider provider) {
    return new WebcamListLoaderProvider(provider);
  }

  public static WebcamListLoader newWebcamListLoader(ApiService api) {
    return new WebcamListLoader(api);
  }
}
