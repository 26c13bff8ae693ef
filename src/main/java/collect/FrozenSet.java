/*
 * Keeps the keys as a FrozenList and iterates them through FrozenListIterator, so nothing can be
 * removed through the set.
 */
package collect;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

// The keys of a FrozenMap, in insertion order.
public final class FrozenSet extends AbstractSet<Object> {
    private final FrozenList items;

    FrozenSet(Collection<?> items) {
        // copyOf reuses a FrozenList as is; any other collection is copied into an array.
        this.items = FrozenList.copyOf(items);
    }

    public FrozenListIterator frozenIterator() {
        return new FrozenListIterator(items);
    }

    @Override
    public Iterator<Object> iterator() {
        return frozenIterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
