package emoji;

// Marks the characters drawn as one emoji glyph, which are deleted together.
public final class GlyphSpan {
}
