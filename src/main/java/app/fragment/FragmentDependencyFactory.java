/*
 * Supplies FragmentDependency objects for the live camera screen's injector. get() casts the
 * provider's result to FeedSource and passes it to newInstance, which can also be called directly.
 */
package app.fragment;

import app.halloffame.FeedSource;

/**
 * Each get() builds a new dependency that makes its own feed over the shared FeedSource.
 */
public final class FragmentDependencyFactory implements dagger.internal.Factory {
  private final javax.inject.Provider sourceProvider;

  public FragmentDependencyFactory(javax.inject.Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FragmentDependency get() {
    // Throws ClassCastException if sourceProvider returns anything but a FeedSource.
    return newInstance((FeedSource) sourceProvider.get());
  }

  public static FragmentDependencyFactory create(javax.inject.Provider sourceProvider) {
    return new FragmentDependencyFactory(sourceProvider);
  }

  public static FragmentDependency newInstance(FeedSource source) {
    return new FragmentDependency(source);
  }
}
