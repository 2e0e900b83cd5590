/*
 * Dagger factory with one shared stateless INSTANCE: create returns it, while get and
 * provideInstance each construct a new RxUtilsProviderImpl on every call.
 */
package com.cysatro.common.interactor;

import dagger.internal.Factory;

public final class RxUtilsProviderImpl_Factory implements Factory<RxUtilsProviderImpl> {
  private static final RxUtilsProviderImpl_Factory INSTANCE = new RxUtilsProviderImpl_Factory();

  public static RxUtilsProviderImpl_Factory create() {
    return INSTANCE;
  }

  public static RxUtilsProviderImpl newRxUtilsProviderImpl() {
    return new RxUtilsProviderImpl();
  }

  public static RxUtilsProviderImpl provideInstance() {
    return new RxUtilsProviderImpl();
  }

  @Override
  public RxUtilsProviderImpl get() {
    return provideInstance();
  }
}
