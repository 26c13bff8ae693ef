package extractor;

// Takes whatever a track sends and keeps none of it.
public final class DiscardingSampleSink implements SampleSink {
    /**
     * Use where a track must be read but its output is not wanted.
     */
    @Override
    public void format(media.TrackFormat format) {
    }

    @Override
    public void sampleData(byte[] data, int offset, int length) {
    }
}
