package I;

/**
 * The target of text input: a is its type code and b its client id.
 */
public final class t_2 {
    public final int a;
    public final int b;

    public t_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
