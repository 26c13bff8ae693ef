package translate;

/**
 * A downloadable translation model, named by its language code.
 */
public final class TranslationModel {
    /**
     * The language code; the model's name comes from LanguageNames.normalize.
     */
    public final String language;

    public TranslationModel(String language) {
        this.language = language;
    }
}
