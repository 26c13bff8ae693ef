package translation;

import com.google.android.gms.internal.mlkit_translate.zzvy;

// Counts the uses of the translate feature.
public final class UsageTracker {
    /**
     * Made with the tracker; each tracker has its own client.
     */
    public final zzvy client = new zzvy();
}
