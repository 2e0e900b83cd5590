package app.webcams;

import di.Provider;
import app.api.ApiService;

public final class WebcamListLoaderProvider implements Provider {
  private final providers.ValueProvider provider;

  public WebcamListLoaderProvider(providers.ValueProvider provider) {
    this.provider = provider;
  }

  @Override
  public WebcamListLoader get() {
    return newWebcamListLoader((ApiService) provider.get());
  }

  public static WebcamListLoaderProvider create(providers.ValueProvider provider) {
    return new WebcamListLoaderProvider(provider);
  }

  public static WebcamListLoader newWebcamListLoader(ApiService api) {
    return new WebcamListLoader(api);
  }
}
