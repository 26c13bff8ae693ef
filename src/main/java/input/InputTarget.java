package input;

/**
 * The target of text input: type is its type code and id its client id.
 */
public final class InputTarget {
    public final int type;
    public final int id;

    /**
     * Both codes are fixed once the target is made.
     */
    public InputTarget(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
