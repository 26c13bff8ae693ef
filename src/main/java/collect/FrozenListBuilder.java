/*
 * Collects items, then freezes them; building with none returns the shared EMPTY list.
 */
package collect;

import java.util.ArrayList;

public final class FrozenListBuilder {
    private final ArrayList<Object> items;

    public FrozenListBuilder(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public ArrayFrozenList build() {
        // toArray copies, so later adds leave lists already built unchanged.
        return ListFactory.fromArray(items.size(), items.toArray());
    }
}
