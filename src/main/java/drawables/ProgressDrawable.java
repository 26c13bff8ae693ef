package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// A progress bar filled to the drawn fraction, which update() moves toward the level (0-10000).
public final class ProgressDrawable extends Drawable {
    private final Paint paint = new Paint();
    public float shown;

    // Jumps straight to the level, or else closes half the gap.
    public void update(boolean jump) {
        // Level 0 to 10000 maps to a fraction of 0 to 1.
        float target = getLevel() / 10000f;
        // Example: shown 0 and level 5000 give 0.25, then 0.375, and so on toward 0.5.
        shown = jump ? target : (shown + target) / 2f;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * shown, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because only part of the bounds is filled.
        return PixelFormat.TRANSLUCENT;
    }
}
