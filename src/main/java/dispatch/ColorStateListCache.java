/*
 * Caches ColorStateList values process-wide, first by ColorStateListCacheKey and then by an int
 * id. Each value is stored with the Configuration of the key's resources at caching time and the
 * given Theme. The only write to colorCache here happens while holding cacheLock.
 */
package dispatch;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseArray;

import java.util.WeakHashMap;

public abstract class ColorStateListCache {
    public static final ThreadLocal typedValue = new ThreadLocal<>();

    /**
     * Because this is a WeakHashMap, a key's whole SparseArray is dropped once that key is no
     * longer strongly reachable elsewhere.
     */
    public static final WeakHashMap<ColorStateListCacheKey, SparseArray<ColorStateListCacheEntry>> colorCache =
            new WeakHashMap<ColorStateListCacheKey, SparseArray<ColorStateListCacheEntry>>(0);

    public static final Object cacheLock = new Object();

    public static void cacheColorStateList(ColorStateListCacheKey key, int n, ColorStateList colorStateList,
                                            Resources.Theme theme) {
        synchronized (ColorStateListCache.cacheLock) {
            SparseArray<ColorStateListCacheEntry> values = ColorStateListCache.colorCache.get(key);
            if (values == null) {
                values = new SparseArray<ColorStateListCacheEntry>();
                ColorStateListCache.colorCache.put(key, values);
            }
            // SparseArray.append replaces any entry already stored under n, so the latest call for
            // a key and id wins.
            values.append(n, new ColorStateListCacheEntry(colorStateList, key.resources.getConfiguration(), theme));
        }
    }
}
