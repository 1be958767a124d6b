/*
 * Replaces the covered characters with a fixed label drawn as white text on a filled rounded
 * rectangle. getSize and draw both measure the label with a copy of the line's paint set to the
 * span's own text size, so the reserved width matches the drawn box. getSize also reserves the
 * right margin, which draw leaves empty. Radius and margin are stored in dp and converted with the
 * display density each time they are used.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 以彩色圆角底、白字显示一段文字的标签（替换所覆盖的字符）
 */
public class ColorTextSpan extends ReplacementSpan {
    private final int color;
    private final String text;
    private final float textSize;
    private final float density;
    private int radius = 2;
    private int rightMargin = 0;

    public ColorTextSpan(Context context, int colorRes, String text) {
        this(context, colorRes, text, 10);
    }

    public ColorTextSpan(Context context, int colorRes, String text, int textSizeSp) {
        this.color = ContextCompat.getColor(context, colorRes);
        this.text = text;
        this.density = context.getResources().getDisplayMetrics().density;
        // Converting with scaledDensity makes the label follow the user's font scale. For example,
        // the default 10 sp at a scaledDensity of 3 gives 30 px.
        this.textSize = textSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setRadius(int radiusDp) {
        this.radius = radiusDp;
    }

    public void setRightMargin(int marginDp) {
        this.rightMargin = marginDp;
    }

    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    private float padding() {
        return 4 * density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a 40 px label at density 2 with a 3 dp margin reserves 40 + 2·8 + 6 = 62 px. fm
        // is left unchanged, so the line height comes from the surrounding text.
        return (int) (textPaint(paint).measureText(text) + 2 * padding() + rightMargin * density);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint p = textPaint(paint);
        Paint.FontMetrics metrics = p.getFontMetrics();
        float width = p.measureText(text) + 2 * padding();
        float centerY = (top + bottom) / 2f;
        // The box is centered between the line's top and bottom rather than on its baseline. Its
        // half-height is half the label's ascent-to-descent span plus 1 dp.
        float halfHeight = (metrics.descent - metrics.ascent) / 2f + density;
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(color);
        canvas.drawRoundRect(new RectF(x, centerY - halfHeight, x + width, centerY + halfHeight), radius * density, radius * density, bg);
        p.setColor(Color.WHITE);
        // The baseline is shifted so the text's ascent-to-descent span centers on centerY. Because
        // ascent is negative, an ascent of -24 and a descent of 6 put the baseline at centerY + 9.
        canvas.drawText(text, x + padding(), centerY - (metrics.ascent + metrics.descent) / 2f, p);
    }
}
