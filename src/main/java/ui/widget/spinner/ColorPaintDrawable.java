/*
 * Abstract single-color Drawable base. Its one Paint is filled, anti-aliased and given a fixed
 * starting color, and it receives every color, alpha and color filter change, so a subclass only
 * needs to draw with it.
 */
package ui.widget.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A general color-based, single-color drawable
 */
abstract public class ColorPaintDrawable extends Drawable {
    public Paint paint;

    public ColorPaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaAaAaA);
    }


    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's current alpha is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
