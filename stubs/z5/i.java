// Replaces Flutter's text input configuration.
package z5;

public final class i {
    // The field's autofill settings; null when it takes no autofill.
    public final b4.x_2 j;

    public i(b4.x_2 j) {
        this.j = j;
    }
}
