package F3;

import java.util.BitSet;

/**
 * Marks the indexes handed to it.
 */
public final class p_2 {
    public final BitSet a = new BitSet();

    public void b(int index) {
        a.set(index);
    }
}
