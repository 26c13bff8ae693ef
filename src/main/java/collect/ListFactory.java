package collect;

public final class ListFactory {
    // Wraps the first count items without copying, so the caller must not change the array later.
    public static ArrayFrozenList fromArray(int count, Object[] items) {
        // A zero count returns EMPTY and ignores the array.
        return count == 0 ? ArrayFrozenList.EMPTY : new ArrayFrozenList(items, count);
    }
}
