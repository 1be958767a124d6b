/*
 * Draws a level progress bar with the current level label left of a rounded track and the next
 * level label right of it. A fill inside the track is sized by progress/maxProgress, and a
 * pill-shaped bubble above holds the experience text, with a down arrow and a star icon that
 * follow the head of the fill. initAttributes reads sizes and colours from XML before the Paints
 * are built, so the Paints copy those values. onMeasure stores the width in viewWidth, which
 * onDraw uses for all horizontal layout, so drawing relies on a measure pass having run. Setters
 * change fields and call postInvalidate to redraw.
 */
package net.tortenix.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

/**
 * 等级进度条
 */

public class LevelProgressBar extends View {
    /**
     * Default ARGB colours, each replaced by its XML attribute if present; init copies them into
     * the Paints once, so changing a field alone recolours nothing.
     */
    public int outlineColor = 0xFFEEEEEE;
    public int progressColor = 0xFF35CDFF;
    public int circleColor = 0xFFD1F4DE;
    public int textColor = 0xFF333333;
    public int bubbleColor = 0xFFE0F7FF;
    /**
     * Default sizes in raw pixels; XML dimensions replace them with pixel values with the fraction
     * dropped.
     */
    public float circleSize = 56;
    public float barHeight = 40;
    public float progressHeight = 30;
    public float headerHeight = 35;
    public float labelPadding = 25;
    public float bubblePadding = 5;
    public float textSize = 32;
    public float arrowSize = 20;
    public int arrowColor = 0xFFE0F7FF;
    public int subTextColor = 0xFF666666;

    /**
     * Labels drawn at the left and right ends of the track; setLevelInfo replaces both.
     */
    public String levelText = "lv0";
    public String nextLevelText = "lv0";

    /**
     * The fill covers getProgress()/maxProgress of the track's travel; progress is volatile so a
     * value written on another thread is seen by the next onDraw.
     */
    public float maxProgress = 1000;
    public volatile float progress = 0;
    /**
     * Rasterised from R.mipmap.icon_stars on the first draw and reused after that.
     */
    public Bitmap starBitmap;

    public Paint outlinePaint;
    public Paint progressPaint;
    public Paint starPaint;
    public Paint bubblePaint;
    public Paint textPaint;
    public Paint subTextPaint;
    public Paint nextPaint;
    public Paint arrowPaint;
    /**
     * Shown inside the bubble; setLevelInfo prefixes it with a string resource.
     */
    public String expText = "0/0";

    /**
     * Written only in onMeasure and read by onDraw; it stays 0 until the view has been measured.
     */
    public int viewWidth;

    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Attributes must be read first, because each Paint below copies a colour or text size from
     * the fields at this point.
     */
    private void init(AttributeSet attrs) {
        initAttributes(attrs);
        outlinePaint = new Paint();
        outlinePaint.setColor(outlineColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(2);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        starPaint = new Paint();

        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        subTextPaint = new Paint();
        subTextPaint.setColor(subTextColor);
        subTextPaint.setAntiAlias(true);
        subTextPaint.setTextSize(textSize);
        subTextPaint.setTextAlign(Paint.Align.CENTER);

        nextPaint = new Paint();
        nextPaint.setColor(subTextColor);
        nextPaint.setAntiAlias(true);
        nextPaint.setTextSize(textSize);
        nextPaint.setTextAlign(Paint.Align.CENTER);

        arrowPaint = new Paint();
        arrowPaint.setColor(arrowColor);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
    }

    public LevelProgressBar(Context context) {
        super(context);
        init(null);
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Rasterises a drawable resource into an ARGB_8888 bitmap at its intrinsic size, or returns
     * null when the resource yields no drawable; the drawable needs a positive intrinsic width and
     * height, as createBitmap rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable's bounds start empty, so without this it would paint nothing onto the
            // bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        return null;
    }


    /**
     * Each lookup passes the current field as the fallback, so a missing attribute, or the null
     * attrs from the one-argument constructor, keeps the default. Dimensions are cast to int and
     * progress values are read as integers. The TypedArray is recycled at the end and must not be
     * touched after that.
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LevelProgressBar);
        this.outlineColor = typedArray.getColor(R.styleable.LevelProgressBar_levelOutlineColor, this.outlineColor);
        this.progressColor = typedArray.getColor(R.styleable.LevelProgressBar_levelProgressColor, this.progressColor);
        this.circleColor = typedArray.getColor(R.styleable.LevelProgressBar_levelCircleColor, this.circleColor);
        this.textColor = typedArray.getColor(R.styleable.LevelProgressBar_levelTextColor, this.textColor);
        this.bubbleColor = typedArray.getColor(R.styleable.LevelProgressBar_levelBubbleColor, this.bubbleColor);
        this.circleSize = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelCircleSize, this.circleSize);
        this.barHeight = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelBarHeight, this.barHeight);
        this.progressHeight = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelProgressHeight, this.progressHeight);
        this.headerHeight = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelHeaderHeight, this.headerHeight);
        this.textSize = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelTextSize, this.textSize);
        this.labelPadding = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelLabelPadding, this.labelPadding);
        this.bubblePadding = (int) typedArray.getDimension(R.styleable.LevelProgressBar_levelBubblePadding, this.bubblePadding);
        this.progress = typedArray.getInteger(R.styleable.LevelProgressBar_levelProgress, (int) this.progress);
        this.maxProgress = typedArray.getInteger(R.styleable.LevelProgressBar_levelMaxProgress, (int) this.maxProgress);
        typedArray.recycle();
    }

    public void setLevelInfo(String expText, String level, String nextLevelText) {
        this.expText = getContext().getString(R.string.text_level_experience) + expText;
        this.textSize = UiUtils.dpToPx(getContext(), 12.0F);
        this.nextLevelText = nextLevelText;
        this.levelText = level;
        postInvalidate();
    }

    /**
     * Truncates toward zero; onDraw uses this, so any fraction of progress is dropped when
     * drawing.
     */
    public int getProgress() {
        return (int) this.progress;
    }

    /**
     * Recomputes the whole layout on each draw from viewWidth and the size fields. Worked with the
     * defaults (header 35, arrow 20, circle 56, bar 40, fill height 30), viewWidth 1000, both
     * labels 30 px wide and progress 500 of 1000: progressTop 83, barTop 5, radius 28,
     * progressLeft 86, progressRight 914, index 33, width 732, progressLeft2 119, indexWidth 500.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label widths reserve space at each end of the track; both are measured with
        // subTextPaint, whose text size matches nextPaint's.
        Rect levelTextBound = new Rect();
        subTextPaint.getTextBounds(String.valueOf(this.levelText), 0, String.valueOf(this.levelText).length(), levelTextBound);

        Rect nextLevelTextBound = new Rect();
        subTextPaint.getTextBounds(String.valueOf(this.nextLevelText), 0, String.valueOf(this.nextLevelText).length(), nextLevelTextBound);

        Rect textBound = new Rect();
        textPaint.getTextBounds(String.valueOf(this.expText), 0, String.valueOf(this.expText).length(), textBound);
        float textWidth = textBound.width();
        // The track sits below the bubble, the arrow and a 20 px gap, pushed down by half the
        // amount circleSize exceeds barHeight: 35 + 20 + 20 + 8 = 83.
        float progressTop = this.headerHeight + this.arrowSize + 20.0F + (this.circleSize - this.barHeight) / 2;
        // barTop is the fill's vertical inset inside the track; barTop + radius (index) is its
        // horizontal offset from progressLeft.
        float barTop = (this.barHeight - this.progressHeight) / 2;
        float radius = this.circleSize / 2;
        float progressLeft = (float) levelTextBound.width() + radius * 2;
        float progressRight = (float) this.viewWidth - (float) nextLevelTextBound.width() - radius * 2;
        float index = barTop + radius;
        // The distance the fill's head can travel: the span minus the offset on both sides minus
        // one fill height for the two round caps, 914 - 86 - 66 - 30 = 732 in the example.
        float width = progressRight - progressLeft - index * 2 - this.progressHeight;
        float progressLeft2 = progressLeft + index;
        // x of the centre of the fill's rounded head: 15 + 119 + 500 * 732 / 1000 = 500 in the
        // example.
        float indexWidth = this.progressHeight / 2 + progressLeft2 + (float) getProgress() * width / maxProgress;
        float bubbleLeft = indexWidth - textWidth / 2;

        float bubbleRight;
        // The bubble is centred on indexWidth with labelPadding on both sides, but pinned to x 0
        // when it would cross the left edge and to viewWidth when it would cross the right one;
        // its width is textWidth + 2 * labelPadding in every branch. With textWidth 100, padding
        // 25 and indexWidth 500 it spans 425 to 575.
        if (bubbleLeft - this.labelPadding < 0.0F) {
            bubbleLeft = 0.0F;
            bubbleRight = bubbleLeft + textWidth + this.labelPadding * 2;
        } else if (indexWidth + textWidth / 2 + this.labelPadding >= (float) viewWidth) {
            bubbleRight = (float) viewWidth;
            bubbleLeft = bubbleRight - this.labelPadding * 2 - textWidth;
        } else {
            bubbleRight = indexWidth + textWidth / 2 + this.labelPadding;
            bubbleLeft = bubbleLeft - this.labelPadding;
        }

        // The bubble is headerHeight + 2 * bubblePadding tall, 45 by default; the 999 radius is
        // larger than half that height, so drawRoundRect clamps it and the ends come out fully
        // round.
        RectF bubbleRect = new RectF(bubbleLeft, 0, bubbleRight, this.headerHeight + this.bubblePadding * 2);
        canvas.drawRoundRect(bubbleRect, 999.0F, 999.0F, this.bubblePaint);

        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        // The baseline is a centre line plus (descent - ascent) / 2 - descent, which centres the
        // glyph box on that line; here the line is headerHeight / 2 shifted down by bubblePadding.
        canvas.drawText(this.expText, (bubbleLeft + bubbleRight) / 2, this.headerHeight / 2 + (fm.descent - fm.ascent) / 2 - fm.descent + this.bubblePadding, this.textPaint);

        // The left label is centred at (2 * radius + progressLeft) / 2, 71 in the example, and
        // vertically on the track using textPaint's metrics, which match subTextPaint's because
        // both got the same text size in init.
        canvas.drawText(this.levelText, (radius * 2 + progressLeft) / 2, progressTop + this.barHeight / 2 + (fm.descent - fm.ascent) / 2 - fm.descent, this.subTextPaint);

        // The track spans progressLeft + radius to progressRight - radius, 114 to 886 in the
        // example, with half-height corners; outlinePaint keeps the default fill style.
        RectF rectF = new RectF(progressLeft + radius, progressTop, progressRight - radius, progressTop + this.barHeight);
        canvas.drawRoundRect(rectF, this.barHeight / 2.f, this.barHeight / 2.f, this.outlinePaint);

        // At full progress the fill is inset by barTop on every side: it starts at 119 (114 + 5)
        // and ends at 119 + 30 + 732 = 881 (886 - 5). At zero it is a circle progressHeight wide.
        rectF = new RectF(progressLeft2, progressTop + barTop, progressLeft2 + this.progressHeight + width * (float) getProgress() / maxProgress, progressTop + barTop + this.progressHeight);
        canvas.drawRoundRect(rectF, this.progressHeight / 2.f, this.progressHeight / 2.f, this.progressPaint);

        // The right label is centred at (viewWidth - 2 * radius + progressRight) / 2, 929 in the
        // example.
        canvas.drawText(this.nextLevelText, ((float) this.viewWidth - radius * 2 + progressRight) / 2, progressTop + this.barHeight / 2 + (fm.descent - fm.ascent) / 2 - fm.descent, this.nextPaint);

        // A triangle with its tip arrowSize below the bubble's bottom and a base 2 * arrowSize
        // wide along that bottom, centred on the bubble; it lines up with the fill head except
        // when the bubble is pinned to an edge.
        Path arrowPath = new Path();
        arrowPath.moveTo(bubbleLeft + (bubbleRight - bubbleLeft) / 2, this.headerHeight + this.bubblePadding * 2 + this.arrowSize);
        arrowPath.lineTo(bubbleLeft + (bubbleRight - bubbleLeft) / 2 + this.arrowSize, this.headerHeight + this.bubblePadding * 2);
        arrowPath.lineTo(bubbleLeft + (bubbleRight - bubbleLeft) / 2 - this.arrowSize, this.headerHeight + this.bubblePadding * 2);
        arrowPath.close();
        canvas.drawPath(arrowPath, this.arrowPaint);

        // If the resource yields no drawable, this load is tried again on every draw.
        if (starBitmap == null) {
            starBitmap = drawableToBitmap(getContext(), R.mipmap.icon_stars);
        }
        if (starBitmap != null) {
            int starHeight = starBitmap.getHeight();
            int starWidth = starBitmap.getWidth();
            // The star is centred on the bubble's x; its vertical centre is 35 + 10 + 20 + 20 + 15
            // + 5 = 105 with the defaults, near the fill's centre line at 83 + 5 + 15 = 103.
            canvas.drawBitmap(starBitmap, bubbleLeft + (bubbleRight - bubbleLeft) / 2 - starWidth / 2f,
                    headerHeight + this.bubblePadding * 2 + this.arrowSize + 20.0F + this.progressHeight / 2 - starHeight / 2f + 5.0F,
                    starPaint);
        }
    }

    /**
     * Width takes the spec size whatever its mode. Height ignores heightMeasureSpec and is
     * headerHeight + circleSize + arrowSize + 50, 161 with the defaults. viewWidth is stored here
     * for onDraw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (this.headerHeight + this.circleSize + this.arrowSize + 50);
        setMeasuredDimension(viewWidth = width, height);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

    /**
     * onDraw reads colours only from the Paints, so this and the other colour setters update the
     * Paint along with the field.
     */
    public void setOutLineColor(int lineColor) {
        this.outlineColor = lineColor;
        outlinePaint.setColor(lineColor);
        postInvalidate();
    }

    /**
     * A value equal to maxProgress is accepted; anything above throws before progress changes.
     * postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(int progress) {
        if (progress > this.maxProgress) {
            throw new RuntimeException("progress mast less than  mMaxProgress");
        }
        this.progress = progress;
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        postInvalidate();
    }

    /**
     * Used at the next draw as the divisor for progress; the current progress is not checked
     * against the new maximum.
     */
    public void setmMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }
}
