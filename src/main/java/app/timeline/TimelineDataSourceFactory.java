/*
 * Builds a new TimelineDataSource on each get() over the ApiService its provider returns. The cast
 * throws ClassCastException if the provider returns another type.
 */
package app.timeline;

import app.api.ApiService;
import dagger.internal.Factory;

public final class TimelineDataSourceFactory implements Factory {
  private final javax.inject.Provider apiServiceProvider;

  public TimelineDataSourceFactory(javax.inject.Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TimelineDataSource get() {
    return new TimelineDataSource((ApiService) apiServiceProvider.get());
  }

  public static TimelineDataSourceFactory create(javax.inject.Provider apiServiceProvider) {
    return new TimelineDataSourceFactory(apiServiceProvider);
  }
}
