/*
 * Dagger factory that builds a new CachingLoader on every get(), taking a WebcamListSource from
 * the injected provider; the static create and newCachingLoader let generated code make the
 * factory or the loader directly.
 */
package app.webcams;

import dagger.internal.Factory;

public final class CachingLoaderProvider implements Factory {
  private final javax.inject.Provider sourceProvider;

  public CachingLoaderProvider(javax.inject.Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CachingLoader get() {
    return newCachingLoader((WebcamListSource) sourceProvider.get());
  }

  public static CachingLoaderProvider create(javax.inject.Provider sourceProvider) {
    return new CachingLoaderProvider(sourceProvider);
  }

  public static CachingLoader newCachingLoader(WebcamListSource source) {
    return new CachingLoader(source);
  }
}
