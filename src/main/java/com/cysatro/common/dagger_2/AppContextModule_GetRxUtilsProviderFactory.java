/*
 * Produces the RxUtilsProvider binding by asking an injected Provider for an RxUtilsProviderImpl
 * and passing it through the module's static binding method. Unlike the context and logger
 * factories, it holds no module instance, because that binding method is static.
 */
package com.cysatro.common.dagger_2;

import com.cysatro.common.interactor.RxUtilsProvider;
import com.cysatro.common.interactor.RxUtilsProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link AppContextModule#getRxUtilsProvider(RxUtilsProviderImpl)}.
 *
 */
public final class AppContextModule_GetRxUtilsProviderFactory implements Factory<RxUtilsProvider> {
  private final Provider<RxUtilsProviderImpl> rxUtilsProvider;

  public AppContextModule_GetRxUtilsProviderFactory(
      Provider<RxUtilsProviderImpl> rxUtilsProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public RxUtilsProvider get() {
    return provideInstance(rxUtilsProvider);
  }

  public static RxUtilsProvider provideInstance(Provider<RxUtilsProviderImpl> rxUtilsProvider) {
    // Each get calls rxUtilsProvider.get(), so whether one implementation instance is shared
    // depends on the supplied Provider. A null result throws a NullPointerException.
    return proxyGetRxUtilsProvider(rxUtilsProvider.get());
  }

  public static AppContextModule_GetRxUtilsProviderFactory create(
      Provider<RxUtilsProviderImpl> rxUtilsProvider) {
    return new AppContextModule_GetRxUtilsProviderFactory(rxUtilsProvider);
  }

  public static RxUtilsProvider proxyGetRxUtilsProvider(RxUtilsProviderImpl provider) {
    return Preconditions.checkNotNull(AppContextModule.getRxUtilsProvider(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
