/*
 * Stores a resolved ColorStateList together with the theme and a snapshot of the configuration
 * that were current when the entry was made, so later changes to the configuration leave the entry
 * as it was.
 */
package dispatch;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateListCacheEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    public final Resources.Theme theme;

    public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
        this.value = value;
        // A copy, because Resources updates its configuration in place.
        this.configuration = new Configuration(configuration);
        this.theme = theme;
    }
}
