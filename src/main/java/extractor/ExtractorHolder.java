package extractor;

// An extractor that an optional extension library provides.
public interface ExtractorHolder {
}
