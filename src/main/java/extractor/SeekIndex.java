/*
 * Reports a stream's duration in microseconds and whether seeking within it is possible.
 */
package extractor;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();
}
