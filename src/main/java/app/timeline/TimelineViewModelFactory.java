/*
 * Another pass-through link: get() returns the provider's TimelineDataSource after a cast and
 * creates nothing, so its lifetime is whatever repositoryProvider gives.
 */
package app.timeline;

import dagger.internal.Factory;

/**
 * Binds the timeline repository for the loader; it returns its argument unchanged.
 */
public final class TimelineViewModelFactory implements Factory {
  private final javax.inject.Provider repositoryProvider;

  public TimelineViewModelFactory(javax.inject.Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TimelineDataSource get() {
    return (TimelineDataSource) repositoryProvider.get();
  }

  public static TimelineViewModelFactory create(javax.inject.Provider repositoryProvider) {
    return new TimelineViewModelFactory(repositoryProvider);
  }
}
