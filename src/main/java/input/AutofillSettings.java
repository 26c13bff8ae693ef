package input;

/**
 * A text field's autofill settings; editingState is the field's current editing state.
 */
public final class AutofillSettings {
    /**
     * Held as given and never replaced.
     */
    public final z5.k_2 editingState;

    public AutofillSettings(z5.k_2 editingState) {
        this.editingState = editingState;
    }
}
