/*
 * Factory for the static TimeProvider binding. It needs no module or dependencies, so create hands
 * back one shared instance, and each get constructs a new TimeProviderImpl through
 * AppContextModule.timeProvider.
 */
package com.cysatro.common.dagger_2;

import com.cysatro.common.baseutils.time_provider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppContextModule#timeProvider()}.
 *
 */
public final class AppContextModule_TimeProviderFactory implements Factory<TimeProvider> {
  /**
   * Stateless, so one shared object serves every caller.
   */
  private static final AppContextModule_TimeProviderFactory INSTANCE = new AppContextModule_TimeProviderFactory();

  @Override
  public TimeProvider get() {
    return provideInstance();
  }

  public static TimeProvider provideInstance() {
    return proxyTimeProvider();
  }

  public static AppContextModule_TimeProviderFactory create() {
    return INSTANCE;
  }

  public static TimeProvider proxyTimeProvider() {
    return Preconditions.checkNotNull(AppContextModule.timeProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
