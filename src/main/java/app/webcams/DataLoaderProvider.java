/*
 * Dagger factory that exposes a CachingLoader as the DataLoader binding: get() takes a loader from
 * the injected provider and passes it through LoaderModule.bindLoader.
 */
package app.webcams;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DataLoaderProvider implements Factory {
  private final LoaderModule module;

  private final javax.inject.Provider cachingLoaderProvider;

  public DataLoaderProvider(LoaderModule module, javax.inject.Provider cachingLoaderProvider) {
    this.module = module;
    this.cachingLoaderProvider = cachingLoaderProvider;
  }

  @Override
  public DataLoader get() {
    return provideLoader(module, (CachingLoader) cachingLoaderProvider.get());
  }

  public static DataLoaderProvider create(
      LoaderModule module, javax.inject.Provider cachingLoaderProvider) {
    return new DataLoaderProvider(module, cachingLoaderProvider);
  }

  public static DataLoader provideLoader(LoaderModule instance, CachingLoader loader) {
    // If bindLoader returns null, checkNotNull throws with this message, so a null binding fails
    // at injection time instead of surfacing later as a null DataLoader.
    return Preconditions.checkNotNull(instance.bindLoader(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
