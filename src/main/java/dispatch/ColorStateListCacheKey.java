/*
 * Pairs a Resources with a theme; without an equals override, two keys match only when they are
 * the same object.
 */
package dispatch;

import android.content.res.Resources;

public final class ColorStateListCacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ColorStateListCacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }
}
