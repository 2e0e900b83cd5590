/*
 * String-keyed store of values of one type, with lookup, insertion, removal, clearing and presence
 * checks.
 */
package com.cysatro.common.cache;

public interface Cache<T> {
    T getCachedValue(String cacheId);
    T putInCache(String cacheId, T component);
    void removeFromCache(String cacheId);
    void clearAllSingleCaches();
    boolean contains(String cacheId);
}
