package app.webcams;

import di.ProviderHelper;
import di.Provider;

public final class WebcamListSourceProvider implements Provider {
  private final LoaderModule module;

  private final providers.ValueProvider listProvider;

  public WebcamListSourceProvider(LoaderModule module, providers.ValueProvider listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public WebcamListSource get() {
    // Each get takes a WebcamListLoader from the wrapped provider and hands it out through the
    // module as a WebcamListSource.
    return provideSource(module, (WebcamListLoader) listProvider.get());
  }

  public static WebcamListSourceProvider create(
      LoaderModule module, providers.ValueProvider listProvider) {
    return new WebcamListSourceProvider(module, listProvider);
  }

  /**
   * Static so it can be called without a provider instance; the module's binding decides what
   * backs WebcamListSource.
   */
  public static WebcamListSource provideSource(LoaderModule instance, WebcamListLoader source) {
    return (WebcamListSource) ProviderHelper.checkNotNull(instance.bindSource(source));
  }
}
