package samples;

import java.io.ByteArrayOutputStream;

import extractor.SampleSink;
import media.TrackFormat;

// Keeps a track's latest format and its sample bytes for the reader.
public final class SampleBuffer implements SampleSink {
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public TrackFormat format;

    @Override
    public void format(TrackFormat format) {
        // Only the latest format is kept; StreamPeriod takes null to mean not yet known.
        this.format = format;
    }

    @Override
    public void sampleData(byte[] bytes, int offset, int length) {
        // Bytes are appended, and nothing here clears them.
        data.write(bytes, offset, length);
    }
}
