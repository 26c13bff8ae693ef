package input;

/**
 * The target of text input: a is its type code and b its client id.
 */
public final class InputTarget {
    public final int a;
    public final int b;

    public InputTarget(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
