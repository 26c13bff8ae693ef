package collect;

import java.util.AbstractList;
import java.util.Collection;

// A list that never changes after it is built.
public abstract class FrozenList extends AbstractList<Object> {

    public static FrozenList copyOf(Collection<?> items) {
        // A FrozenList is returned as is; other collections are copied through toArray.
        return items instanceof FrozenList ? (FrozenList) items : ListFactory.fromArray(items.size(), items.toArray());
    }
}
