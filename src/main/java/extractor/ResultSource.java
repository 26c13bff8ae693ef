package extractor;

public interface ResultSource {
    void onNotified(SeekDescriptor descriptor);
}
