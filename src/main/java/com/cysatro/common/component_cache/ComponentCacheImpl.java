/*
 * Stores components in a list under integer ids it assigns, and finds or removes them by a linear
 * scan. All public methods are synchronized on the instance, and the private id-set helper runs
 * only inside the synchronized cacheComponent.
 */
package com.cysatro.common.component_cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComponentCacheImpl<T> implements ComponentCache<T> {

    private final List<CacheItem<T>> cache = new ArrayList<>();

    private Set<Integer> getCacheIds() {
        Set<Integer> idSet = new HashSet<>();
        for (CacheItem<T> cacheItem : cache) {
            idSet.add(cacheItem.getCacheId());
        }

        return idSet;
    }

    @Override
    public synchronized int cacheComponent(T uiComponent) {
        // Chooses the smallest positive id not in use, so freed ids are reused. With ids 1, 2 and
        // 4 cached, the new id is 3.
        int newId = 1;
        Set<Integer> cachedIds = getCacheIds();
        while(cachedIds.contains(newId)) {
            newId++;
        }

        CacheItem<T> newCacheItem = new CacheItem<>(newId, uiComponent);
        cache.add(newCacheItem);

        return newId;
    }

    @Override
    public synchronized T getComponent(int cachedComponentId) {
        for (CacheItem<T> cacheItem : cache) {
            if (cacheItem.getCacheId() == cachedComponentId) {
                return cacheItem.getComponent();
            }
        }

        return null;
    }

    @Override
    public synchronized void removeComponent(int componentToRemove) {
        if (cache.isEmpty()) {
            return;
        }

        // Scans for the matching id. Reaching the last index without a match returns without
        // removing anything, so an unknown id is ignored.
        int index = 0;
        while (index < cache.size()) {
            if (cache.get(index).getCacheId() == componentToRemove) {
                break;
            }

            if (index == cache.size() - 1) {
                return;
            }

            index++;
        }

        cache.remove(index);
    }

    private static class CacheItem<T> {
        private final int cacheId;
        private final T component;

        private CacheItem(int cacheId, T component) {
            this.cacheId = cacheId;
            this.component = component;
        }

        int getCacheId() {
            return cacheId;
        }

        T getComponent() {
            return component;
        }
    }
}
