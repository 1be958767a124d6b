/*
 * Draws a horizontal bar: a full-width background strip with a progress strip on top whose width
 * is the share progress/maxProgress. The constructors read the maximum, colours and strip height
 * from XML attributes and then build the paints from those values, so initAttributes must run
 * before initPaints. onMeasure records the width that onDraw scales against. Each setter stores
 * its value and posts a redraw.
 */
package aliyun.video.widget;

import net.tortenix.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class OrdinaryProgressBar extends View {

    public int backgroundColor= 0xffeeeeee;
    public int progressColor = 0xff35cdff;
    public int maxProgress = 100;
    public int progress= 0;

    /**
     * Set only in onMeasure, so it stays 0 and nothing is drawn until the first measure pass.
     */
    public int measuredWidth;
    public int measuredHeight;

    /**
     * Strip height in pixels; it is also the view's measured height, and 15 is used when the
     * attribute is absent.
     */
    public float progressHeight = 15;


    public Paint backgroundPaint;
    public Paint progressPaint;

    public OrdinaryProgressBar(Context context) {
        this(context, null);
    }

    public OrdinaryProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrdinaryProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initPaints();
    }


    public final void initAttributes(@Nullable AttributeSet attrs){
        TypedArray typedArray= getContext().obtainStyledAttributes(attrs, R.styleable.OrdinaryProgressBar);
        maxProgress= typedArray.getInteger(R.styleable.OrdinaryProgressBar_max_progress,maxProgress);
        progressColor=typedArray.getColor(R.styleable.OrdinaryProgressBar_progress_color,progressColor);
        backgroundColor=typedArray.getColor(R.styleable.OrdinaryProgressBar_progress,backgroundColor);
        progressHeight=typedArray.getDimension(R.styleable.OrdinaryProgressBar_progress_height,progressHeight);

        // Must come after all reads, because recycle hands the array back for reuse.
        typedArray.recycle();
    }

    public final void initPaints(){
        backgroundPaint= new Paint();
        // Paint colours are fixed here, so later writes to the colour fields do not change what is
        // drawn.
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
    }


    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF backgroundRect= new RectF(0,0,measuredWidth, progressHeight);
        canvas.drawRect(backgroundRect, backgroundPaint);

        // Integer arithmetic truncates, and maxProgress must be non-zero or the division throws;
        // e.g. width 300, progress 40, max 100 gives 12000/100 = 120 px.
        RectF progressRect= new RectF(0,0, measuredWidth * getProgress()/ maxProgress, progressHeight);
        canvas.drawRect(progressRect, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth= MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; the strip height, truncated to int, becomes the view height.
        measuredHeight= (int) progressHeight;
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // postInvalidate lets the setters be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setProgressHeight(float progressHeight) {
        this.progressHeight = progressHeight;
        postInvalidate();
    }

}
