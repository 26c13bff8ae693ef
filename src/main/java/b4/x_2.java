package b4;

/**
 * A text field's autofill settings; d is the field's current editing state.
 */
public final class x_2 {
    public final z5.k_2 d;

    public x_2(z5.k_2 d) {
        this.d = d;
    }
}
