/*
 * Returns the ErrorLogger held by an AppContextModule through the Dagger Factory interface. get
 * delegates to static helpers that read the module's logger and throw a NullPointerException with
 * a fixed message when it is null.
 */
package com.cysatro.common.dagger_2;

import com.cysatro.common.logging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppContextModule#getErrorLogger()}.
 *
 */
public final class AppContextModule_GetErrorLoggerFactory implements Factory<ErrorLogger> {
  /**
   * The module whose constructor chose the logger, either a new CrashlyticsLogger or one passed
   * in.
   */
  private final AppContextModule module;

  public AppContextModule_GetErrorLoggerFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public ErrorLogger get() {
    return provideInstance(module);
  }

  public static ErrorLogger provideInstance(AppContextModule module) {
    return proxyGetErrorLogger(module);
  }

  public static AppContextModule_GetErrorLoggerFactory create(AppContextModule module) {
    return new AppContextModule_GetErrorLoggerFactory(module);
  }

  public static ErrorLogger proxyGetErrorLogger(AppContextModule instance) {
    return Preconditions.checkNotNull(instance.getErrorLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
