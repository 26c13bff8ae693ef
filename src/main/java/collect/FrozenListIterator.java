/*
 * Walks a list by index from zero and has no remove, so iterating never changes it.
 */
package collect;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// An iterator that cannot remove.
public final class FrozenListIterator implements Iterator<Object> {
    private final List<?> items;
    /**
     * Index of the next item to hand out; equals size once the walk is done.
     */
    private int next;

    public FrozenListIterator(List<?> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return next < items.size();
    }

    @Override
    public Object next() {
        // Past the end, NoSuchElementException is thrown rather than an index error from the list.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items.get(next++);
    }
}
