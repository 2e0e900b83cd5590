package com.cysatro.common.component_cache;

/**
 * Hands out int handles for stored components so they can be fetched or released later.
 */
public interface ComponentCache<T> {
    // The int returned is the unique ID for this UI component
    int cacheComponent(T uiComponent);
    /**
     * Returns null for an unknown id.
     */
    T getComponent(int cachedComponentId);
    void removeComponent(int componentToRemove);
}
