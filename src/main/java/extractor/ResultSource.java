/*
 * A callback that is handed a SeekIndex through onNotified.
 */
package extractor;

public interface ResultSource {
    void onNotified(SeekIndex descriptor);
}
