/*
 * Draws a filled rounded rectangle with an upward triangle near its right edge and lays its
 * visible children in a vertical column inside it, optionally separated by divider bars. Every
 * constructor calls init, which reads the ArrowView styleable before building the paints, since
 * linePaint takes lineColor from those attributes. onMeasure and onLayout both add dividerHeight
 * after every visible child whose index is not the last, so the measured height matches the
 * positions used. drawDividers places each bar at a child's bottom plus its bottom margin, in the
 * gap onLayout left. dispatchDraw paints the body, triangle and dividers before super.dispatchDraw
 * draws the children on top.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;

@SuppressWarnings("all")
public class ArrowView extends ViewGroup {

    public Paint backgroundPaint;

    public Paint linePaint;

    public Paint trianglePaint;

    /**
     * Rebuilt on each dispatchDraw.
     */
    public   Path trianglePath;

    /**
     * Used as the triangle's height, as half its base width, and as the height of the band above
     * the body.
     */
    public int triangleSize = 15;

    /**
     * Moves the apex left from its default spot near the right edge; setTriangleOff rejects
     * negative values.
     */
    public int triangleOffset = 0;

    /**
     * This is each child's left inset and the gap below the triangle. When a dimension is not
     * EXACTLY, it is added on both sides of the content size. Dividers are inset by twice this
     * value.
     */
    public int padding = 15;
    public boolean showDivider = false;

    /**
     * Corner radius of the body, also used to keep the triangle clear of the right corner; it is
     * not read from attributes.
     */
    public int radius = 10;

    // 分隔线高度
    public int dividerHeight = 1;

    /**
     * Shared by the background and triangle paints so the two shapes read as one; it is not read
     * from attributes.
     */
    public int backgroundColor = Color.parseColor("#4c4c4c");

    // 分隔线颜色
    public int lineColor;

    public ArrowView(Context context) {
        super(context);
        init(null, 0);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    // 绘制item间分隔线
    public final void drawDividers(Canvas canvas) {
        int itemCount = getChildCount();
        View itemView;
        // The cutoff is by index: if the last child is GONE, the visible child before it still
        // gets a bar.
        for (int i = 0; i < itemCount - 1; i++) { // 最后一个 item 不绘制下边框
            itemView = getChildAt(i);
            if (null == itemView || itemView.getVisibility() == GONE) {
                continue;
            }
            // 分隔线左右各留出两倍内边距
            MarginLayoutParams params = (MarginLayoutParams) itemView.getLayoutParams();
            // The bar sits where onLayout left the gap. A child at 30 with height 40 and
            // bottomMargin 5 gets a bar from 75 to 76, where the next child's slot begins. The
            // cast expects MarginLayoutParams, which the generateLayoutParams overrides supply.
            int bottom = itemView.getBottom() + params.bottomMargin;
            canvas.drawRect(padding *2, bottom, getMeasuredWidth() - padding *2, bottom + dividerHeight, linePaint);
        }
    }

    /**
     * readAttributes must run first: initPaints reads lineColor, which is set only from the
     * attributes.
     */
    public final void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        readAttributes(attrs, defStyle);
        initPaints();

    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        trianglePaint = new Paint();
        trianglePaint.setColor(backgroundColor);
        trianglePaint.setAntiAlias(true);

        trianglePath = new Path();

        linePaint = new Paint();
        linePaint.setColor(lineColor);
    }

    public final void readAttributes(AttributeSet attrs, int defStyle) {
        // Obtain a typed array of attributes
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ArrowView, defStyle, 0);

        // Extract custom attributes into member variables
        showDivider = a.getBoolean(R.styleable.ArrowView_showDivider, false);
        dividerHeight = a.getDimensionPixelSize(R.styleable.ArrowView_dividerHeight, dividerHeight);
        // Without the attribute, the color comes from the bgLine resource.
        lineColor = a.getColor(R.styleable.ArrowView_lineColor, ResourcesCompat.getColor(getResources(), R.color.bgLine, null));

        triangleSize = a.getDimensionPixelSize(R.styleable.ArrowView_triangleSize, triangleSize);
        triangleOffset = a.getDimensionPixelSize(R.styleable.ArrowView_triangleOffset, triangleOffset);

        padding = a.getDimensionPixelSize(R.styleable.ArrowView_arrowPadding, padding);

        // Done with the typed array
        a.recycle();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        backgroundPaint.setStyle(Paint.Style.FILL);
        // The body starts triangleSize below the top, leaving the band that the triangle fills.
        RectF rectF = new RectF(0, triangleSize, getMeasuredWidth(),
                getMeasuredHeight());

        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePath = new Path();
        // This is the apex x. Width 300, radius 10, triangleSize 15 and offset 0 give 300 - 10 -
        // 15 = 275, with the base from 260 to 290 on y = 15.
        int offCenter = (getMeasuredWidth() - radius) - triangleSize - triangleOffset;
        int width = triangleSize;
        trianglePath.moveTo(offCenter, 0);
        trianglePath.lineTo(offCenter + width, this.triangleSize);
        trianglePath.lineTo(offCenter - width, this.triangleSize);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);
        // Dividers are drawn before super.dispatchDraw, so children paint over any overlap.
        if (showDivider) {
            drawDividers(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions and still carry
        // margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public int getRadius() {
        return radius;
    }

    public int getTriangle() {
        return triangleSize;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starts below the triangle band plus padding; the defaults give 30.
        int childTop = triangleSize + padding;
        int childLeft;

        final int getChildCount = getChildCount();

        for (int i = 0; i < getChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams childParams = (MarginLayoutParams) child
                    .getLayoutParams();
            int childHeight = childParams.topMargin + child.getMeasuredHeight()
                    + childParams.bottomMargin;
            int childWidth = childParams.leftMargin + child.getMeasuredWidth()
                    + childParams.rightMargin;
            childLeft = padding;
            // The margins offset the child's position; its box keeps its measured size.
            child.layout(childLeft + childParams.leftMargin, childTop + childParams.topMargin,
                    childLeft + childParams.leftMargin + child.getMeasuredWidth(),
                    childTop + childParams.topMargin + child.getMeasuredHeight());

            // Same index rule as onMeasure and drawDividers, so positions agree with the measured
            // height.
            if (showDivider && i < getChildCount - 1) {
                childTop += dividerHeight;
            }
            childTop += childHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super records here is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize;
        int heightSize;

        // GONE children are skipped. Height starts at the triangle and gets a
        // divider after every child except the last.
        int totalHeight = triangleSize;
        int maxChildWidth = 0;

        final int getChildCount = getChildCount();

        for (int i = 0; i < getChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams childParams = (MarginLayoutParams) child
                    .getLayoutParams();
            int childHeight = childParams.topMargin + child.getMeasuredHeight()
                    + childParams.bottomMargin;
            int childWidth = childParams.leftMargin + child.getMeasuredWidth()
                    + childParams.rightMargin;
            totalHeight += childHeight;
            maxChildWidth = Math.max(childWidth, maxChildWidth);

            if (showDivider && i < getChildCount - 1) {
                totalHeight += dividerHeight;
            }
        }

        // AT_MOST and UNSPECIFIED both use the content size, which is not clamped to the given
        // size. A widest child of 200 with padding 15 gives 230.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            widthSize = desiredWidth;
        } else {
            widthSize = maxChildWidth + padding * 2;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            heightSize = desiredHeight;
        } else {
            // Adds padding above and below the content. onLayout uses only the top padding, and
            // the bottom one leaves space below the last child.
            heightSize = totalHeight + padding * 2;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Negative offsets are ignored. Only a redraw is requested, because the triangle does not
     * affect layout.
     */
    public void setTriangleOff(int triangleOff) {
        if (triangleOff < 0) {
            return;
        }
        this.triangleOffset = triangleOff;
        invalidate();
    }

}
