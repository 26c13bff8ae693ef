/*
 * Gives the SampleSink that a track's samples go to, chosen by track id and type.
 */
package sinks;

public interface TrackSink {
    extractor.SampleSink getTrackOutput(int id, int type);
}
