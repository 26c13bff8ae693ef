package extractor;

// Receives a track's format and sample bytes.
public interface SampleSink {
    void format(media.TrackFormat format);

    /**
     * Only length bytes starting at offset in data belong to the sample.
     */
    void sampleData(byte[] data, int offset, int length);
}
