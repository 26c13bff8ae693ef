package playback;

// A decoder's counters; the decoder updates them while holding this object's lock.
public final class DecoderStats {
}
