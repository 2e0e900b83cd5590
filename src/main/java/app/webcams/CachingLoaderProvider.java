package app.webcams;

import dagger.internal.Factory;

/**
 * Every get builds a new CachingLoader, so each instance starts with its own empty cache.
 */
public final class CachingLoaderProvider implements Factory {
  private final javax.inject.Provider provider;

  public CachingLoaderProvider(javax.inject.Provider provider) {
    this.provider = provider;
  }

  @Override
  public CachingLoader get() {
    return newCachingLoader((WebcamListSource) provider.get());
  }

  public static CachingLoaderProvider create(javax.inject.Provider provider) {
    return new CachingLoaderProvider(provider);
  }

  public static CachingLoader newCachingLoader(WebcamListSource source) {
    return new CachingLoader(source);
  }
}
