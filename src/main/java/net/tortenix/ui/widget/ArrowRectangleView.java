/*
 * Draws a filled rounded-rectangle body with a triangular arrow on its top or bottom edge and an
 * optional blurred outer shadow, and stacks the visible children vertically inside it. The
 * constructor reads sizes and colors from the ArrowRectangleView styleable, and the field
 * initializers serve as defaults. onMeasure sums the child heights, and onLayout places the
 * children from top to bottom and records contentBottom. dispatchDraw later reads contentBottom as
 * the base of a bottom arrow, so a bottom arrow lands where it should only after a layout pass.
 * Background shapes are drawn before super.dispatchDraw, so the children paint over them.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;

public class ArrowRectangleView extends ViewGroup {
    // 1 在顶部，2 在底部
    public int arrowDirection = 2;
    //箭头三角形的底部宽
    public int arrowWidth = 40;
    //箭头三角形的高
    public int arrowHeight = 20;
    //圆角半径
    public int cornerRadius = 18;
    //填充背景颜色
    public int fillColor = Color.WHITE;
    //箭头偏移
    public int arrowOffset = 0;
    //阴影颜色
    public int shadowColor = Color.BLACK;
    //默认渐变开始颜色
    public int defaultStartColor = Color.BLACK;
    //默认渐变结束颜色
    public int defaultEndColor = ResourcesCompat.getColor(getResources(), R.color.bgWindowContent, null);
    //渐变开始颜色
    public int gradientStart;
    //渐变结束颜色
    public int gradientEnd;
    //箭头方向
    public static final int DIRECTION_TOP = 1;
    public static final int DIRECTION_BOTTOM = 2;
    //阴影宽
    public int shadowWidth = 0;

    /**
     * Bottom of the last visible child, written by onLayout; it keeps its previous value when no
     * child is visible.
     */
    public int contentBottom = 0;

    public BlurMaskFilter blurFilter;
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final void updateShadow() {
        // The gradient spans 6 px horizontally and reaches gradientEnd at 90 % of that, about 5.4
        // px; CLAMP extends the end colors beyond it.
        LinearGradient lineGradient = new LinearGradient(0, 0, 6, 0,
                new int[]{gradientStart, gradientEnd}, new float[]{0f, 0.9f}, Shader.TileMode.CLAMP);

        shadowPaint.setShader(lineGradient);
        // The blur radius follows cornerRadius, so the 18 px default gives an 18 px blur.
        blurFilter = new BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL);
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setMaskFilter(blurFilter);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Software rendering is set before any blur mask filter is drawn; updateShadow then sets
        // the layer type again, this time with shadowPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        updateShadow();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        // DST_OVER paints under the pixels already on the canvas, so the shadow drawn later with
        // this same paint shows only where the body and arrow left the canvas empty.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setColor(fillColor);

        if (arrowDirection == DIRECTION_TOP) {
            RectF rectF = new RectF(0, arrowHeight, getMeasuredWidth() - shadowWidth, getMeasuredHeight() - shadowWidth);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        } else {
            // Bottom arrow: the body stops arrowHeight plus shadowWidth above the view's bottom,
            // leaving room for the arrow.
            RectF rectF = new RectF(0, 0, getMeasuredWidth() - shadowWidth, getMeasuredHeight() - shadowWidth - arrowHeight);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        Path path = new Path();
        // Centered across the full measured width, then shifted. Width 200, arrowWidth 40,
        // arrowOffset 10: (200 - 40) / 2 - 10 = 70, so the base runs from 70 to 110 and the apex
        // sits at 90.
        int arrowLeft = (getMeasuredWidth() - arrowWidth) / 2 - arrowOffset;
        if (arrowDirection == DIRECTION_TOP) {
            // Top arrow: the base lies on the body's top edge at y = arrowHeight, and the apex is
            // at y = 0.
            path.moveTo(arrowLeft, arrowHeight);
            path.lineTo(arrowLeft + arrowWidth, arrowHeight);
            path.lineTo(arrowLeft + arrowWidth / 2, 0);
        } else {
            // The bottom arrow hangs from contentBottom. With cornerRadius 18, arrowHeight 20,
            // shadowWidth 0, no padding and one 100 px child, the height is 138 and the body
            // bottom 118. contentBottom is 9 + 100 = 109, and the apex is at 129.
            path.moveTo(arrowLeft, contentBottom);
            path.lineTo(arrowLeft + arrowWidth, contentBottom);
            path.lineTo(arrowLeft + arrowWidth / 2, contentBottom + arrowHeight);
        }
        path.close();
        canvas.drawPath(path, paint);

        // An OUTER blur paints only outside the rectangle's edge. The rectangle is the body
        // inset by shadowWidth on its left and top.
        if (shadowWidth > 0) {
            // The paint still carries DST_OVER, so the blurred shadow lands behind the body.
            paint.setMaskFilter(new BlurMaskFilter(shadowWidth, BlurMaskFilter.Blur.OUTER));
            paint.setColor(shadowColor);
            RectF rectF = arrowDirection == DIRECTION_TOP
                    ? new RectF(shadowWidth, arrowHeight + shadowWidth, getMeasuredWidth() - shadowWidth, getMeasuredHeight() - shadowWidth)
                    : new RectF(shadowWidth, shadowWidth, getMeasuredWidth() - shadowWidth, getMeasuredHeight() - shadowWidth - arrowHeight);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        super.dispatchDraw(canvas);

    }

    /**
     * Only redraws; child positions, which depend on direction, change on the next layout pass.
     */
    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
        invalidate();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, whose margins onMeasure adds to their
        // size.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int mTop = t;
        if (arrowDirection == DIRECTION_TOP) {
            // Content starts below the arrow plus half the corner radius. arrowHeight 20 and
            // cornerRadius 18 give 29.
            mTop = arrowHeight + cornerRadius / 2;
        } else {
            // Bottom arrow: content starts half the corner radius down, 9 px with the default 18.
            mTop = cornerRadius / 2;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each row starts where the previous visible child ended.
                child.layout(0, mTop, r - l - cornerRadius / 2 - shadowWidth, mTop + child.getMeasuredHeight());
                mTop += child.getMeasuredHeight();
                contentBottom = mTop;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = 0, totalHeight = 0;
        int count = getChildCount();
        // Starts with the arrow plus the full corner radius. onLayout uses half the radius above
        // the content, which leaves the other half below it. The defaults give 38.
        totalHeight = arrowHeight + cornerRadius;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Plain LayoutParams are wrapped so their margins read as 0.
            MarginLayoutParams childParam = lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : new MarginLayoutParams(lp);
            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;
            int childHeight = child.getMeasuredHeight() + childParam.topMargin + childParam.bottomMargin;
            totalWidth = Math.max(totalWidth, childWidth);
            totalHeight += childHeight;
        }
        // The incoming specs bound only the children's measurement. The view's own size is always
        // its content plus padding and shadowWidth, whatever the mode. One 100 px child with the
        // defaults gives 38 + 100 = 138 tall.
        setMeasuredDimension(totalWidth + getPaddingLeft() + getPaddingRight() + shadowWidth, totalHeight + getPaddingTop() + getPaddingBottom() + shadowWidth);
    }

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, and each read falls back to the
        // field's current value.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowRectangleView, defStyle, 0);
        arrowWidth = array.getDimensionPixelSize(R.styleable.ArrowRectangleView_arrowWidth, arrowWidth);
        arrowHeight = array.getDimensionPixelSize(R.styleable.ArrowRectangleView_arrowHeight, arrowHeight);
        cornerRadius = array.getDimensionPixelSize(R.styleable.ArrowRectangleView_cornerRadius, cornerRadius);
        fillColor = array.getColor(R.styleable.ArrowRectangleView_fillColor, fillColor);
        arrowOffset = array.getDimensionPixelSize(R.styleable.ArrowRectangleView_arrowOffset, arrowOffset);
        shadowColor = array.getColor(R.styleable.ArrowRectangleView_shadowColor, shadowColor);
        shadowWidth = array.getDimensionPixelSize(R.styleable.ArrowRectangleView_shadowWidth, shadowWidth);
        gradientStart = array.getColor(R.styleable.ArrowRectangleView_gradientStart, defaultStartColor);
        gradientEnd = array.getColor(R.styleable.ArrowRectangleView_gradientEnd, defaultEndColor);
        array.recycle();
    }
}
