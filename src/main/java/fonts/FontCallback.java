package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    /**
     * Called with the typeface once it is ready.
     */
    void onTypefaceReady(Typeface typeface);
}
