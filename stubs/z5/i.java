// Replaces Flutter's text input configuration.
package z5;

public final class i {
    // The field's autofill settings; null when it takes no autofill.
    public final input.AutofillSettings j;

    public i(input.AutofillSettings j) {
        this.j = j;
    }
}
