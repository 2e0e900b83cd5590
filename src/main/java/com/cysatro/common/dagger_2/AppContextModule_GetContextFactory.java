/*
 * Dagger factory that returns the Context held by a given AppContextModule. get, provideInstance
 * and proxyGetContext all lead to one call that throws a NullPointerException with a fixed message
 * if the module returns null.
 */
package com.cysatro.common.dagger_2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppContextModule#getContext()}.
 *
 */
public final class AppContextModule_GetContextFactory implements Factory<Context> {
  private final AppContextModule module;

  public AppContextModule_GetContextFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppContextModule module) {
    return proxyGetContext(module);
  }

  /**
   * Each call wraps the module in a new factory instance.
   */
  public static AppContextModule_GetContextFactory create(AppContextModule module) {
    return new AppContextModule_GetContextFactory(module);
  }

  public static Context proxyGetContext(AppContextModule instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
