/*
 * Backs the Cache contract with a HashMap. Lookups return null when the id is absent, and putting
 * a value under an existing id replaces the old value.
 */
package com.cysatro.common.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheImpl<T> implements Cache<T> {

    private final Map<String, T> cache = new HashMap<>();

    @Override
    public T getCachedValue(String cacheId) {
        // A key stored with a null value and a missing key both yield null here.
        if (!cache.isEmpty() && contains(cacheId)) {
            return cache.get(cacheId);
        }

        return null;
    }

    @Override
    public void removeFromCache(String cacheId) {
        if (cache.isEmpty()) {
            return;
        }
        cache.remove(cacheId);
    }

    @Override
    public void clearAllSingleCaches() {
        cache.clear();
    }

    @Override
    public boolean contains(String cacheId) {
      return cache.containsKey(cacheId);
    }

    @Override
    public T putInCache(String cacheId, T component) {
        cache.put(cacheId, component);

        return component;
    }
}
