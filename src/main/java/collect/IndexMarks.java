package collect;

import java.util.BitSet;

/**
 * Marks the indexes handed to it.
 */
public final class IndexMarks {
    public final BitSet a = new BitSet();

    public void b(int index) {
        a.set(index);
    }
}
