/*
 * Adds no behaviour of its own: each get() is exactly one call to dataSourceProvider plus a cast
 * that throws ClassCastException on any other type.
 */
package app.timeline;

import dagger.internal.Factory;

/**
 * Binds the data source as the timeline repository; it returns its argument unchanged.
 */
public final class TimelineRepositoryFactory implements Factory {
  private final javax.inject.Provider dataSourceProvider;

  public TimelineRepositoryFactory(javax.inject.Provider dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public TimelineDataSource get() {
    return (TimelineDataSource) dataSourceProvider.get();
  }

  public static TimelineRepositoryFactory create(javax.inject.Provider dataSourceProvider) {
    return new TimelineRepositoryFactory(dataSourceProvider);
  }
}
