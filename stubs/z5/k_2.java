// Replaces Flutter's text editing state: the text, its selection (b..c) and composing region (d..e).
package z5;

public final class k_2 {
    public final String a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public k_2(String a, int b, int c, int d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
