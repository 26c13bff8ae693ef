/*
 * Backs a FrozenList with an array whose first length slots are the items; EMPTY is shared.
 */
package collect;

import java.util.Objects;

public final class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0], 0);

    private final Object[] items;
    public final int length;

    ArrayFrozenList(Object[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        // checkIndex throws unless 0 <= index < length, so slots past length stay unreachable.
        return items[Objects.checkIndex(index, length)];
    }

    @Override
    public int size() {
        return length;
    }
}
