package collect;

import java.util.BitSet;

/**
 * Marks the indexes handed to it.
 */
public final class IndexMarks {
    public final BitSet marked = new BitSet();

    public void mark(int index) {
        // BitSet grows as needed; a negative index throws IndexOutOfBoundsException.
        marked.set(index);
    }
}
