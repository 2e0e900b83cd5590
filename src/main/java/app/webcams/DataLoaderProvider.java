package app.webcams;

import di.ProviderHelper;
import di.Provider;

public final class DataLoaderProvider implements Provider {
  private final LoaderModule module;

  private final providers.ValueProvider cachingLoaderProvider;

  public DataLoaderProvider(LoaderModule module, providers.ValueProvider cachingLoaderProvider) {
    this.module = module;
    this.cachingLoaderProvider = cachingLoaderProvider;
  }

  @Override
  public DataLoader get() {
    // Each get takes a CachingLoader from the wrapped provider and hands it out through the module
    // as a DataLoader.
    return provideLoader(module, (CachingLoader) cachingLoaderProvider.get());
  }

  public static DataLoaderProvider create(
      LoaderModule module, providers.ValueProvider cachingLoaderProvider) {
    return new DataLoaderProvider(module, cachingLoaderProvider);
  }

  /**
   * Static so it can be called without a provider instance; the module's binding decides what
   * backs DataLoader.
   */
  public static DataLoader provideLoader(LoaderModule instance, CachingLoader loader) {
    return (DataLoader) ProviderHelper.checkNotNull(instance.bindLoader(loader));
  }
}
