package app.collections;

import java.util.HashMap;
import java.util.Map;

public class HashIndexedMap extends IterableLinkedMap {
    /**
     * Maps each key to its list node, so lookups skip the linear scan the base class does in find.
     */
    private final HashMap index = new HashMap();

    public boolean contains(Object obj) {
        return this.index.containsKey(obj);
    }

    @Override
    protected IterableLinkedMap.Node find(Object obj) {
        return (IterableLinkedMap.Node) this.index.get(obj);
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        IterableLinkedMap.Node node = find(obj);
        if (node != null) {
            return node.getValue();
        }
        this.index.put(obj, append(obj, obj2));
        return null;
    }

    @Override
    public Object remove(Object obj) {
        Object remove = super.remove(obj);
        // Removed from the index only after super.remove has unlinked the node, because
        // super.remove locates the node through find, which reads this index.
        this.index.remove(obj);
        return remove;
    }

    // Returns the entry inserted just before the given key's entry, or null.
    public Map.Entry entryFor(Object obj) {
        if (contains(obj)) {
            return ((IterableLinkedMap.Node) this.index.get(obj)).prev;
        }
        return null;
    }
}
