/*
 * Keys cached Single sources by string, with lookup, insertion, membership test, and removal for
 * one key or all keys.
 */
package com.cysatro.common.interactor;

import io.reactivex.Single;

public interface SingleCache<T> {
    Single<T> getCachedSingle(final String key);
    Single<T> putInCache(final String key, final Single<T> thisSingleToCache);
    void clearSingleCache(final String key);
    void clearAllSingleCaches();
    boolean contains(String key);
}
