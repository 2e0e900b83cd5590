/*
 * Keeps a HashMap from key to list node next to IterableLinkedMap's list. find, putIfAbsent and
 * remove then use a hash lookup instead of scanning, while insertion order and iterator
 * notifications stay the same.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public class HashIndexedMap extends IterableLinkedMap {
    private final HashMap index = new HashMap();

    public boolean contains(Object key) {
        return this.index.containsKey(key);
    }

    @Override
    protected IterableLinkedMap.Node find(Object key) {
        return (IterableLinkedMap.Node) this.index.get(key);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        IterableLinkedMap.Node node = find(key);
        if (node != null) {
            return node.getValue();
        }
        // The base putIfAbsent would append without indexing, so the new node is stored in the
        // index here.
        this.index.put(key, append(key, value));
        return null;
    }

    @Override
    public Object remove(Object key) {
        // super.remove runs first because it locates the node through the index-based find.
        Object removed = super.remove(key);
        this.index.remove(key);
        return removed;
    }

    // Returns the entry inserted just before the given key's entry, or null.
    public Map.Entry entryFor(Object key) {
        if (contains(key)) {
            return ((IterableLinkedMap.Node) this.index.get(key)).prev;
        }
        return null;
    }
}
