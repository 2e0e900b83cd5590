/*
 * Dagger factory that shares one raw-typed INSTANCE across all type arguments. It holds no state,
 * so the unchecked cast in create does not change behaviour, and each get or provideInstance call
 * returns a new, empty cache.
 */
package com.cysatro.common.interactor;

import dagger.internal.Factory;

public final class SingleCacheImpl_Factory<T> implements Factory<SingleCacheImpl<T>> {
  private static final SingleCacheImpl_Factory INSTANCE = new SingleCacheImpl_Factory<Object>();

  @SuppressWarnings("unchecked")
  public static <T> SingleCacheImpl_Factory<T> create() {
    return (SingleCacheImpl_Factory<T>) INSTANCE;
  }

  public static <T> SingleCacheImpl<T> newSingleCacheImpl() {
    return new SingleCacheImpl<T>();
  }

  public static <T> SingleCacheImpl<T> provideInstance() {
    return new SingleCacheImpl<T>();
  }

  @Override
  public SingleCacheImpl<T> get() {
    return provideInstance();
  }
}
