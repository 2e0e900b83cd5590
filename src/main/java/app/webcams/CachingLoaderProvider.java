package app.webcams;

import di.Provider;

/**
 * Every get builds a new CachingLoader, so each instance starts with its own empty cache.
 */
public final class CachingLoaderProvider implements Provider {
  private final providers.ValueProvider provider;

  public CachingLoaderProvider(providers.ValueProvider provider) {
    this.provider = provider;
  }

  @Override
  public CachingLoader get() {
    return newCachingLoader((WebcamListSource) provider.get());
  }

  public static CachingLoaderProvider create(providers.ValueProvider provider) {
    return new CachingLoaderProvider(provider);
  }

  public static CachingLoader newCachingLoader(WebcamListSource source) {
    return new CachingLoader(source);
  }
}
