package subtitle;

// Marks the parser that SubtitleParserProvider picks for one subtitle MIME type.
public interface CueParser {
}
