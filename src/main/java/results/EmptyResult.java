package results;

/**
 * A result that carries no value; kind tells which call it answers.
 */
public final class EmptyResult {
    public final int kind;

    /**
     * Kind is stored as given; the result carries nothing else.
     */
    public EmptyResult(int kind) {
        this.kind = kind;
    }
}
