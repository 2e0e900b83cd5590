package com.cysatro.common.interactor;

import com.cysatro.common.baseutils.StringUtil;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SingleCacheImpl<T> implements SingleCache<T> {

    private final Map<String, Single<T>> cacheMap = new HashMap<>();

    @Inject
    SingleCacheImpl() {
    }

    @Override
    public synchronized Single<T> getCachedSingle(final String key) {
        // An invalid key returns null, the same as a miss, so callers must check for null.
        if (!StringUtil.isValidString(key) || cacheMap.isEmpty()) {
            return null;
        }
        return cacheMap.get(key);
    }

    @Override
    public synchronized Single<T> putInCache(final String key, final Single<T> thisSingleToCache) {
        // An invalid key or null single is returned unchanged and not cached. Each subscription
        // then reruns the source.
        if (!StringUtil.isValidString(key) || thisSingleToCache == null) {
            return thisSingleToCache;
        }
        // Cache single - use doOnError so that a failed single is removed from the cache
        Single<T> val = thisSingleToCache.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) {
                // Runs on the subscribing thread when the source fails. Removing the entry lets
                // the next lookup miss and retry.
                clearSingleCache(key);
            }
        }).cache();
        // put new single into cache map
        cacheMap.put(key, val);
        // cache() subscribes to the source once and replays its result to every subscriber.
        // Callers must use this value, not the argument.
        return val;
    }

    /**
     * Removes the cached single for the given key. Use cautiously when needed
     * as observables may not complete
     */
    @Override
    public synchronized void clearSingleCache(final String key) {
        // Invalid keys are ignored with no error.
        if (!StringUtil.isValidString(key) || cacheMap.isEmpty()) {
            return;
        }
        cacheMap.remove(key);
    }

    @Override
    public synchronized void clearAllSingleCaches() {
        cacheMap.clear();
    }

    @Override
    public synchronized boolean contains(final String key) {
        if (!StringUtil.isValidString(key)) {
            return false;
        }
        return cacheMap.containsKey(key);
    }
}
