package translation;

/**
 * Loads a translate model from its file.
 */
public final class ModelLoader {
    public static final logging.DebugLog e = new logging.DebugLog();
    public final translation.ModelFile a;

    public ModelLoader(translation.ModelFile a) {
        this.a = a;
    }
}
