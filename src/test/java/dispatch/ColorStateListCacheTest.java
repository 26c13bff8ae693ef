package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListCacheTest {
    @Test
    public void keepsOneEntryPerKeyAndNWithCurrentConfigurationAndTheme() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Resources.Theme theme = resources.newTheme();
        ColorStateListCacheKey key = new ColorStateListCacheKey(resources, theme);
        ColorStateList red = ColorStateList.valueOf(0xFFFF0000);
        ColorStateList blue = ColorStateList.valueOf(0xFF0000FF);
        ColorStateListCache.cacheColorStateList(key, 1, red, theme);
        ColorStateListCache.cacheColorStateList(key, 2, red, theme);
        ColorStateListCache.cacheColorStateList(key, 1, blue, null);
        ColorStateListCacheEntry entry = ColorStateListCache.colorCache.get(key).get(1);
        assertEquals(2, ColorStateListCache.colorCache.get(key).size());
        assertSame(blue, entry.value);
        assertEquals(null, entry.theme);
        assertEquals(resources.getConfiguration(), entry.configuration);
        assertSame(theme, ColorStateListCache.colorCache.get(key).get(2).theme);
    }
}
