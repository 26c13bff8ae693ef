/*
 * A translation direction as two language codes; record equality suits map keys.
 */
package translate;

public record LanguagePair(String source, String target) {
}
