/*
 * Keeps key/value entries in insertion order as a doubly linked list of Node entries. Existing
 * values are never replaced: putIfAbsent keeps the first value and Node.setValue throws. Lookups
 * scan from head unless a subclass overrides find. Every iterator is registered in a weak map and
 * told of each removal before the node is unlinked, so it can step around that node. Forward and
 * reverse iterators stop at the end captured at creation, while UnboundedIterator also reaches
 * entries appended later.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
    private int count = 0;
    Node head;
    /**
     * Iterators are weak keys, so those no longer referenced drop out and stop being notified; the
     * Boolean values are only placeholders.
     */
    private final WeakHashMap iterators = new WeakHashMap();
    private Node tail;

    /**
     * Walks from first to last inclusive through nextOf. The subclasses pick the direction, so
     * both share the removal handling.
     */
    private static abstract class RangeIteratorBase extends RemovalListener implements Iterator {
        Node current;
        Node last;

        abstract Node nextOf(Node node);

        abstract Node previousOf(Node node);

        RangeIteratorBase(Node first, Node last) {
            this.last = last;
            this.current = first;
        }

        /**
         * Returns null once current reaches last, which ends iteration after last is returned; for
         * example, over A, B, C the iterator yields A, B, C and then hasNext is false.
         */
        private Node advance() {
            if (this.current != this.last && this.last != null) {
                return nextOf(this.current);
            }
            return null;
        }

        // Keeps the iterator consistent when a node is unlinked during iteration.
        @Override
        public void onRemoved(Node node) {
            if (this.last == node && node == this.current) {
                this.current = null;
                this.last = null;
            }
            // Removing the end node moves the end one step back, so a range A..C that loses C ends
            // at B.
            if (this.last == node) {
                this.last = previousOf(node);
            }
            // Removing the node next to be returned skips to its successor: at B in A, B, C,
            // removing B makes next return C. nextOf still works because remove notifies before
            // unlinking.
            if (this.current == node) {
                this.current = advance();
            }
        }

        @Override
        public Map.Entry next() {
            Node entry = this.current;
            this.current = advance();
            return entry;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }
    }

    static class RangeIterator extends RangeIteratorBase {

        RangeIterator(Node first, Node last) {
            super(first, last);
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
     * Created with tail as first and head as last, and with the link directions swapped, so it
     * walks from newest to oldest.
     */
    private static class ReverseRangeIterator extends RangeIteratorBase {
        ReverseRangeIterator(Node first, Node last) {
            super(first, last);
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
     * Entries are immutable. equals and hashCode call methods on both key and value, as find does
     * on stored keys, so keys and values are assumed non-null.
     */
    static class Node implements Map.Entry {
        final Object key;
        Node next;
        Node prev;
        final Object value;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public Object getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }

        public Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Node)) {
                return false;
            }
            Node node = (Node) other;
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

    /**
     * The range is fixed at the current head and tail, so entries appended later are not visited;
     * on an empty map hasNext is false at once.
     */
    public Iterator iterator() {
        RangeIterator iterator = new RangeIterator(this.head, this.tail);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Iterator descendingIterator() {
        ReverseRangeIterator iterator = new ReverseRangeIterator(this.tail, this.head);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public UnboundedIterator unboundedIterator() {
        UnboundedIterator iterator = new UnboundedIterator();
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * A sum of entry hashes, so order does not matter here even though equals is order-sensitive;
     * equal maps still get equal sums.
     */
    public int hashCode() {
        int sum = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) this) {
            sum += entry.hashCode();
        }
        return sum;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap otherMap = (IterableLinkedMap) other;
        if (size() != otherMap.size()) {
            return false;
        }
        // Entries are compared pairwise in insertion order, so [a=1, b=2] and [b=2, a=1] are not
        // equal.
        Iterator it = iterator();
        Iterator otherIt = otherMap.iterator();
        while (it.hasNext() && otherIt.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object otherEntry = otherIt.next();
            if ((entry == null && otherEntry != null) || (entry != null && !entry.equals(otherEntry))) {
                return false;
            }
        }
        if (it.hasNext() || otherIt.hasNext()) {
            return false;
        }
        return true;
    }

    // Iterator that also sees entries appended after it was created.
    public class UnboundedIterator extends RemovalListener implements Iterator {
        /**
         * True before the first next, and again after a removal leaves no predecessor; next then
         * starts at whatever head is at that time.
         */
        private boolean atStart = true;
        /**
         * The last returned node. Its successor is read only when next is called, so entries
         * appended in the meantime are reached.
         */
        private Node current;

        UnboundedIterator() {
        }

        @Override
        void onRemoved(Node node) {
            // Removing the last returned node steps back to its predecessor. In A, B, C, having
            // returned B, removing B makes next return C. Removing A while at A makes next return
            // the new head B.
            if (node == this.current) {
                this.current = node.prev;
                this.atStart = node.prev == null;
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

        /**
         * At the start it is true when the map is non-empty, otherwise when the last returned node
         * has a successor. After the tail is returned it is false, but appending X makes it true
         * and next returns X.
         */
        public boolean hasNext() {
            boolean hasNext = false;
            if (this.atStart) {
                if (IterableLinkedMap.this.head != null) {
                    hasNext = true;
                }
                return hasNext;
            }
            Node node = this.current;
            if (!(node == null || node.next == null)) {
                hasNext = true;
            }
            return hasNext;
        }
    }

    protected Node find(Object key) {
        Node node = this.head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Always links a new node at the tail and counts it, with no duplicate check, so callers look
     * the key up first. The node is returned so HashIndexedMap can index it.
     */
    Node append(Object key, Object value) {
        Node node = new Node(key, value);
        this.count++;
        Node last = this.tail;
        if (last == null) {
            this.head = node;
            this.tail = node;
            return node;
        }
        last.next = node;
        node.prev = last;
        this.tail = node;
        return node;
    }

    public Object putIfAbsent(Object key, Object value) {
        Node existing = find(key);
        if (existing != null) {
            return existing.getValue();
        }
        append(key, value);
        return null;
    }

    public Object remove(Object key) {
        Node removed = find(key);
        if (removed == null) {
            return null;
        }
        this.count--;
        // Listeners are told before the links change, so they can still read the removed node's
        // prev and next to reposition.
        if (!this.iterators.isEmpty()) {
            for (RemovalListener listener : (Set<RemovalListener>) this.iterators.keySet()) {
                listener.onRemoved(removed);
            }
        }
        // Unlinking updates head or tail when the node was at an end; removing the only node
        // leaves both null.
        Node prev = removed.prev;
        if (prev != null) {
            prev.next = removed.next;
        } else {
            this.head = removed.next;
        }
        Node next = removed.next;
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        removed.next = null;
        removed.prev = null;
        return removed.getValue();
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
