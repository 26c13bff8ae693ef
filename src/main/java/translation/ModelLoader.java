package translation;

/**
 * Loads a translate model from its file.
 */
public final class ModelLoader {
    /**
     * One log shared by all loaders.
     */
    public static final logging.DebugLog log = new logging.DebugLog();
    public final ModelFile modelFile;

    public ModelLoader(ModelFile modelFile) {
        this.modelFile = modelFile;
    }
}
