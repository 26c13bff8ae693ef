/*
 * Lists the kinds of ML models; translation is the only one defined.
 */
package mlkit;

public enum ModelKind {
    TRANSLATE
}
