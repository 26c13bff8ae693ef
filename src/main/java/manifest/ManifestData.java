package manifest;

import java.util.ArrayList;
import java.util.List;

// A parsed manifest: the streams it offers, in order.
public final class ManifestData {
    public final List<?> streams;

    public ManifestData(List<?> streams) {
        this.streams = streams;
    }

    // The keys are stream indices; the copy has those streams in key order.
    public ManifestData copyWith(List<?> keys) {
        ArrayList<Object> kept = new ArrayList<>();
        for (Object key : keys) {
            kept.add(streams.get((Integer) key));
        }
        return new ManifestData(kept);
    }
}
