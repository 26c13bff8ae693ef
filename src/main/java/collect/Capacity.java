package collect;

public final class Capacity {
    // Grows by half plus one; when that is still short, to the next power of two above the need.
    public static int grow(int oldCapacity, int minCapacity) {
        // E.g. 10 grows to 16. A need of 40 then gives highestOneBit(39) << 1 = 64. An overflowed
        // negative becomes Integer.MAX_VALUE.
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
