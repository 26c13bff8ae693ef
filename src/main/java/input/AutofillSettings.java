package input;

/**
 * A text field's autofill settings; d is the field's current editing state.
 */
public final class AutofillSettings {
    public final z5.k_2 d;

    public AutofillSettings(z5.k_2 d) {
        this.d = d;
    }
}
