package extractor;

public interface SampleSink {
}
