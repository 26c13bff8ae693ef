package enums;

// Enum values kept as int codes 1..n; a value's ordinal is its code less one.
public final class IntEnums {
    /**
     * Example: range(3) gives [1, 2, 3] and range(0) gives an empty array. ordinalOf(1) is 0.
     */
    public static int[] range(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }
}
