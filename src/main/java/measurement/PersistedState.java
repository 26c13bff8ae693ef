/*
 * Owns the measurement shared-preferences file and the typed preferences kept in it: the
 * backgrounded flag and the bundle of URI-source timestamps. uriSources turns that bundle back
 * into a SparseArray keyed by source id.
 */
package measurement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

public final class PersistedState extends Component {
    public final SharedPreferences prefs;
    public final BooleanPref backgrounded;
    public final BundlePref uriSourceStore;

    PersistedState(MeasurementHub hub) {
        super(hub);
        prefs = hub.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        backgrounded = new BooleanPref(prefs, "app_backgrounded");
        uriSourceStore = new BundlePref(prefs, "uri_sources");
    }

    // When each trigger URI source last had a trigger registered, as saved in parallel arrays.
    public SparseArray<Long> uriSources() {
        SparseArray<Long> sources = new SparseArray<>();
        Bundle saved = uriSourceStore.load();
        int[] ids = saved.getIntArray("uriSources");
        long[] timestamps = saved.getLongArray("uriTimestamps");
        // Both arrays must be present and of equal length, otherwise the result stays empty rather
        // than partly filled; for example ids {3, 5} with one timestamp yields no entries.
        if (ids != null && timestamps != null && ids.length == timestamps.length) {
            for (int i = 0; i < ids.length; i++) {
                // A repeated id keeps the timestamp from its last position in the arrays.
                sources.put(ids[i], timestamps[i]);
            }
        }
        return sources;
    }
}
