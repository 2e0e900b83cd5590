package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Insertion-ordered list of immutable key/value entries, compared with equals. Live iterators are
 * registered so that remove can repair them.
 */
public class IterableLinkedMap implements Iterable {
    private int count = 0;
    Node head;
    /**
     * Weak keys let iterators that are no longer referenced be collected without any close call.
     * The Boolean values are placeholders only.
     */
    private final WeakHashMap iterators = new WeakHashMap();
    private Node tail;

    /**
     * Walks from current to last, both inclusive. Subclasses pick the direction by defining nextOf
     * and previousOf.
     */
    private static abstract class RangeIteratorBase extends RemovalListener implements Iterator {
        Node current;
        Node last;

        abstract Node nextOf(Node node);

        abstract Node previousOf(Node node);

        RangeIteratorBase(Node node, Node node2) {
            this.last = node2;
            this.current = node;
        }

        private Node advance() {
            Node node = this.current;
            Node node2 = this.last;
            // Stops once last has been returned. A null last means the range is empty or finished.
            if (node != node2 && node2 != null) {
                return nextOf(node);
            }
            return null;
        }

        // Keeps the iterator consistent when a node is unlinked during iteration.
        @Override
        public void onRemoved(Node node) {
            // Removing the only node left in the range ends the iteration.
            if (this.last == node && node == this.current) {
                this.current = null;
                this.last = null;
            }
            Node node2 = this.last;
            if (node2 == node) {
                // remove calls listeners before unlinking, so previousOf still reaches the
                // neighbour and the bound stays on a linked node.
                this.last = previousOf(node2);
            }
            if (this.current == node) {
                // Skips the removed node while its links are still intact.
                this.current = advance();
            }
        }

        @Override
        public Map.Entry next() {
            Node node = this.current;
            this.current = advance();
            return node;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }
    }

    static class RangeIterator extends RangeIteratorBase {

        RangeIterator(Node node, Node node2) {
            super(node, node2);
        }

        @Override
        Node previousOf(Node node) {
            return node.prev;
        }

        @Override
        Node nextOf(Node node) {
            return node.next;
        }
    }

    /**
     * The same range walk with next and prev swapped, from tail back to head.
     */
    private static class ReverseRangeIterator extends RangeIteratorBase {
        ReverseRangeIterator(Node node, Node node2) {
            super(node, node2);
        }

        @Override
        Node previousOf(Node node) {
            return node.next;
        }

        @Override
        Node nextOf(Node node) {
            return node.prev;
        }
    }

    public abstract static class RemovalListener {
        abstract void onRemoved(Node node);
    }

    /**
     * Entries cannot be modified. equals and hashCode expect non-null key and value, and hashCode
     * follows the Map.Entry formula key ^ value.
     */
    static class Node implements Map.Entry {
        final Object key;
        Node next;
        Node prev;
        final Object value;

        Node(Object obj, Object obj2) {
            this.key = obj;
            this.value = obj2;
        }

        public Object getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }

        public Object setValue(Object obj) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    public Map.Entry eldest() {
        return this.head;
    }

    public Map.Entry newest() {
        return this.tail;
    }

    public Iterator iterator() {
        // Bounds are fixed when the iterator is created, so entries appended later are not
        // visited. Registration keeps the iterator valid across remove.
        RangeIterator rangeIterator = new RangeIterator(this.head, this.tail);
        this.iterators.put(rangeIterator, Boolean.FALSE);
        return rangeIterator;
    }

    public Iterator descendingIterator() {
        ReverseRangeIterator reverseRangeIterator = new ReverseRangeIterator(this.tail, this.head);
        this.iterators.put(reverseRangeIterator, Boolean.FALSE);
        return reverseRangeIterator;
    }

    public UnboundedIterator unboundedIterator() {
        UnboundedIterator unboundedIterator = new UnboundedIterator();
        this.iterators.put(unboundedIterator, Boolean.FALSE);
        return unboundedIterator;
    }

    public int hashCode() {
        int i = 0;
        // The sum does not depend on order. equals compares entry by entry in order, so maps it
        // calls equal always get equal sums.
        for (Map.Entry hashCode : (Iterable<Map.Entry>) this) {
            i += hashCode.hashCode();
        }
        return i;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap iterableLinkedMap = (IterableLinkedMap) obj;
        // Lists of different sizes fail here without being walked.
        if (size() != iterableLinkedMap.size()) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = iterableLinkedMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    // Iterator that also sees entries appended after it was created.
    public class UnboundedIterator extends RemovalListener implements Iterator {
        /**
         * Stays true until the first next(), so entries added before iteration starts are still
         * seen from head.
         */
        private boolean atStart = true;
        private Node current;

        UnboundedIterator() {
        }

        @Override
        void onRemoved(Node node) {
            Node node2 = this.current;
            if (node == node2) {
                // Steps back to the predecessor, so the next call returns the removed node's
                // successor. With no predecessor, iteration restarts from head.
                Node node3 = node2.prev;
                this.current = node3;
                this.atStart = node3 == null;
            }
        }

        public Map.Entry next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = IterableLinkedMap.this.head;
            } else {
                Node node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }

        public boolean hasNext() {
            boolean z = false;
            if (this.atStart) {
                if (IterableLinkedMap.this.head != null) {
                    z = true;
                }
                return z;
            }
            Node node = this.current;
            // False at the tail, but becomes true again once a new entry is appended.
            if (!(node == null || node.next == null)) {
                z = true;
            }
            return z;
        }
    }

    protected Node find(Object obj) {
        Node node = this.head;
        // Linear scan using the stored keys' equals. Stored keys are assumed non-null.
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Does no duplicate check; putIfAbsent calls find first.
     */
    Node append(Object obj, Object obj2) {
        Node node = new Node(obj, obj2);
        this.count++;
        Node node2 = this.tail;
        if (node2 == null) {
            Node node3 = node;
            this.head = node3;
            this.tail = node3;
            return node;
        }
        node2.next = node;
        node.prev = node2;
        this.tail = node;
        return node;
    }

    /**
     * Keeps the existing value and does not replace it. A null return means the pair was appended.
     */
    public Object putIfAbsent(Object obj, Object obj2) {
        Node find = find(obj);
        if (find != null) {
            return find.getValue();
        }
        append(obj, obj2);
        return null;
    }

    public Object remove(Object obj) {
        Node find = find(obj);
        if (find == null) {
            return null;
        }
        this.count--;
        // Listeners run before unlinking so they can still follow the removed node's prev and
        // next.
        if (!this.iterators.isEmpty()) {
            for (RemovalListener onRemoved : (Set<RemovalListener>) this.iterators.keySet()) {
                onRemoved.onRemoved(find);
            }
        }
        Node node = find.prev;
        if (node != null) {
            node.next = find.next;
        } else {
            this.head = find.next;
        }
        Node node2 = find.next;
        if (node2 != null) {
            node2.prev = node;
        } else {
            this.tail = node;
        }
        // Clearing the links detaches the node, so a reference held elsewhere no longer reaches
        // the list.
        find.next = null;
        find.prev = null;
        return find.getValue();
    }

    public int size() {
        return this.count;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
