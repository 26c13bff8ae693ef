package collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

// A list that never changes after it is built.
public abstract class FrozenList extends AbstractList<Object> {
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(Collections.emptyList());

    public static FrozenList copyOf(Collection<?> items) {
        return items instanceof FrozenList ? (FrozenList) items : ListFactory.fromArray(items.size(), items.toArray());
    }
}
