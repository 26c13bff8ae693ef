package dispatch;

import static org.junit.Assert.*;

import android.content.res.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListCacheTest {
    @Test
    public void keepsOneEntryPerKeyAndNWithCurrentConfigurationAndTheme() {
        var resources = RuntimeEnvironment.getApplication().getResources();
        var theme = resources.newTheme();
        var key = new ColorStateListCacheKey(resources, theme);
        var red = ColorStateList.valueOf(0xFFFF0000);
        var blue = ColorStateList.valueOf(0xFF0000FF);
        ColorStateListCache.cacheColorStateList(key, 1, red, theme);
        ColorStateListCache.cacheColorStateList(key, 2, red, theme);
        ColorStateListCache.cacheColorStateList(key, 1, blue, null);
        var entry = ColorStateListCache.colorCache.get(key).get(1);
        assertEquals(2, ColorStateListCache.colorCache.get(key).size());
        assertSame(blue, entry.value);
        assertNull(entry.theme);
        assertEquals(resources.getConfiguration(), entry.configuration);
        assertSame(theme, ColorStateListCache.colorCache.get(key).get(2).theme);
    }
}
