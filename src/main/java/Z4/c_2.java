package Z4;

/**
 * Loads a translate model from its file.
 */
public final class c_2 {
    public static final logging.DebugLog e = new logging.DebugLog();
    public final l_2 a;

    public c_2(l_2 a) {
        this.a = a;
    }
}
