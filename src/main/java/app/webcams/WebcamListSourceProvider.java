/*
 * Dagger factory that supplies the WebcamListSource binding: get() obtains a WebcamListLoader from
 * the injected provider and passes it through LoaderModule.bindSource.
 */
package app.webcams;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class WebcamListSourceProvider implements Factory {
  private final LoaderModule module;

  private final javax.inject.Provider loaderProvider;

  public WebcamListSourceProvider(LoaderModule module, javax.inject.Provider loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public WebcamListSource get() {
    return provideSource(module, (WebcamListLoader) loaderProvider.get());
  }

  public static WebcamListSourceProvider create(
      LoaderModule module, javax.inject.Provider loaderProvider) {
    return new WebcamListSourceProvider(module, loaderProvider);
  }

  public static WebcamListSource provideSource(LoaderModule instance, WebcamListLoader source) {
    // If bindSource returns null, checkNotNull throws with this message instead of injecting null.
    return Preconditions.checkNotNull(instance.bindSource(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
