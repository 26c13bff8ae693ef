package translate;

/**
 * A downloadable translation model, named by its language code.
 */
public final class TranslationModel {
    // The type code of translation models among the downloadable model kinds.
    public static final int d = 2;
    public final String language;

    public TranslationModel(String language) {
        this.language = language;
    }
}
