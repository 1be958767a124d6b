/*
 * Draws a horizontal row of star bitmaps for a rating and lets a touch or setSelectedNumber change
 * it. Layout attributes supply the bitmaps, star count, spacing, step and size; drawables are
 * rasterized and optionally scaled to one square size. Stars below the rating are drawn full; the
 * star where the rating ends is drawn full or as the empty star overlaid with a left-aligned crop
 * of the full star kept in partialStar. Touch handling and setSelectedNumber update rating,
 * fillType and that crop together, then invalidate. The listener receives the rating on every
 * draw, not only when it changes.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;

/**
 * 星级评分
 */
public class StarsRatingBar extends View {

    /**
     * Whole part counts fully drawn stars, and the fraction sizes the crop in partialStar;
     * setSelectedNumber accepts only 0 to starCount.
     */
    public float rating;
    public int starCount = 5;
    /**
     * Only compared with 1 to set wholeStep; any other value means touches pick tenths.
     */
    public float stepSize;
    /**
     * Side in pixels of the square all bitmaps are scaled to; 0 keeps their intrinsic size.
     */
    public int starSize;
    public int starSpacing;

    // 星星资源图片
    public Bitmap emptyStar;
    public Bitmap fullStar;
    /**
     * Drawn over emptyStar at the star where the rating ends when fillType is PART, so its width
     * decides how much of that star looks filled.
     */
    public Bitmap partialStar;

    public Paint paint;

    public boolean selectable;
    /**
     * True when stepSize is within 1e-5 of 1; then a touch rates whole stars only.
     */
    public boolean wholeStep;

    // 星星填充类型
    public StarFillType fillType = StarFillType.FULL;

    // 星星变化监听
    public OnStarChangeListener listener;

    public enum StarFillType {
        // 完整一颗
        FULL,
        // 部分一颗
        PART
    }

    public interface OnStarChangeListener {
        void onRatingChanged(float rating);
    }

    public StarsRatingBar(Context context) {
        this(context, null);
    }

    public StarsRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        parseAttributes(context, attrs);
    }

    /**
     * 工具进行位图加载
     *
     * @param context 上下文
     * @param d 位图资源ID
     * @return 构建ARGB_8888对象
     */
    public final Bitmap loadStarBitmap(Context context, int d) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), d, null);
        if (drawable != null) {
            // The drawable needs a positive intrinsic width and height, since Bitmap.createBitmap
            // rejects sizes of zero or less.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * 转换位图
     *
     * @param drawable 背景
     * @return BitMap
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public final float floorToOneDecimal(float value) {
        // Floors rather than rounds: 0.74 gives 7.4, then 7, then 0.7.
        return (float) Math.floor(value * 10) / 10;
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint();
    }


    public final void parseAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarsRatingBar);

        // 获取自定义属性的值
        emptyStar = loadStarBitmap(context, typedArray.getResourceId(R.styleable.StarsRatingBar_starEmpty, R.drawable.ic_un_select));
        int partialStarId = typedArray.getResourceId(R.styleable.StarsRatingBar_starHalf, R.drawable.ic_un_select);
        if (partialStarId != 0) {
            partialStar = loadStarBitmap(context, partialStarId);
        }
        fullStar = loadStarBitmap(context, typedArray.getResourceId(R.styleable.StarsRatingBar_starFull, R.drawable.ic_select));
        if (partialStarId == 0) {
            partialStar = fullStar;
        }

        starCount = typedArray.getInt(R.styleable.StarsRatingBar_starCount, starCount);
        rating = typedArray.getFloat(R.styleable.StarsRatingBar_starRating, rating); // 默认评分为0
        starSpacing = (int) typedArray.getDimension(R.styleable.StarsRatingBar_starSpacing, 0);
        stepSize = typedArray.getFloat(R.styleable.StarsRatingBar_starStep, 1f);
        float drawableWidth = typedArray.getDimension(R.styleable.StarsRatingBar_starWidth, 0);
        float drawableHeight = typedArray.getDimension(R.styleable.StarsRatingBar_starHeight, 0);
        selectable = typedArray.getBoolean(R.styleable.StarsRatingBar_starSelectable, true);
        typedArray.recycle();

        // A tolerance rather than equality, because stepSize is read as a float.
        wholeStep = Math.abs(stepSize - 1) < 1e-05f;
        // The partial bitmap starts as the full star here; touches and setSelectedNumber later
        // replace it with a crop.
        partialStar = fullStar;
        // Width and height attributes give one square side, the larger of the two, so 30 by 40
        // gives 40.
        starSize = (int) Math.max(drawableWidth, drawableHeight);
        if (starSize > 0) {
            emptyStar = scaleBitmap(emptyStar, starSize);
            fullStar = scaleBitmap(fullStar, starSize);
            partialStar = scaleBitmap(partialStar, starSize);
        }

        // With fractional steps, a rating at most a tenth above a whole number, such as 2.05
        // against 2.1, starts with the PART fill.
        if (!wholeStep && rating <= (int) rating + 0.1f) {
            fillType = StarFillType.PART;
        }

    }

    public Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制星星
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft();
            if (i > 0) {
                // Stars are placed by emptyStar's width plus spacing: width 40 and spacing 8 put
                // star 2 at padding plus 96.
                left = getPaddingLeft() + (i * (emptyStar.getWidth() + starSpacing));
            }
            float top = (float) getPaddingTop();

            if (i < rating) {
                // 存在一个能全绘制的情况
                if (i < (rating - 1)) {
                    canvas.drawBitmap(fullStar, left, top, paint);
                } else {
                    // 整个填满的类型
                    if (fillType == StarFillType.FULL) {
                        canvas.drawBitmap(fullStar, left, top, paint);
                    } else {
                        // 局部填充
                        canvas.drawBitmap(emptyStar, left, top, paint);
                        // The empty star is drawn first so the part right of the crop still shows
                        // as empty.
                        canvas.drawBitmap(partialStar, left, top, paint);
                    }
                }
            } else {
                canvas.drawBitmap(emptyStar, left, top, paint);
            }
        }

        // Runs on each redraw, so the listener can see the same rating more than once.
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算布局的高度（高度边距上边距 + 图片自身高度 + 下边距）
        int height = getPaddingTop() + getPaddingBottom() + emptyStar.getHeight();
        // Five stars of 40 pixels with spacing 8 and no padding measure 200 + 32 = 232 pixels
        // wide.
        int width = getPaddingLeft() + getPaddingRight() + (emptyStar.getWidth() * starCount) + (starSpacing * (starCount - 1));

        setMeasuredDimension(width, height);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selectable) {
            // When not selectable, touches go to the normal View handling and the rating never
            // changes.
            return super.onTouchEvent(event);
        }

        float dec = 1;
        float positionX;
        int index;
        StarFillType fill;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger dragged past either edge counts as at that edge.
            positionX = Math.max(0, Math.min(event.getX(), getWidth()));
            // 判断是否超出范围
            int eachWidth = getWidth() / starCount;
            // Slots come from the whole view width divided by starCount in integer arithmetic, so
            // padding and spacing are shared across the slots.
            index = (int) (positionX / eachWidth);
            if (index < 0) {
                index = 0;
            } else if (index >= starCount) {
                // Past the last slot the last star counts fully, as in StarsRating.
                index = starCount;
                dec = 0;
            }
            // With whole steps dec stays 1, so touching a star rates it fully: eachWidth 50 and x
            // 137 give index 2 and a rating of 3.
            fill = StarFillType.FULL;
            if (!wholeStep) {
                // Fraction across the touched star, floored to a tenth: eachWidth 50 and x 137
                // give index 2 and (137 - 100) / 50 = 0.74, so 0.7 and a rating of 2.7. Past the
                // last slot dec stays 0.
                if (index != starCount) {
                    dec = floorToOneDecimal(((positionX - eachWidth * index) / eachWidth));
                }
                fill = StarFillType.PART;
            }
            if (rating != index || fill != fillType) {
                // Rating is first set to the bare index; the fraction is added once the crop is
                // built.
                rating = index;
                fillType = fill;
                // A tenth of zero would give a zero-width crop, which Bitmap.createBitmap rejects,
                // so the whole full star is used instead.
                if (dec != 0) {
                    // The crop keeps the left dec share of fullStar's width at full height; with
                    // whole steps dec is 1 and the crop is the whole star.
                    partialStar = Bitmap.createBitmap(fullStar, 0, 0, (int) (fullStar.getWidth() * dec),
                            fullStar.getHeight());
                } else {
                    partialStar = fullStar;
                }
                rating += dec;
                invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Unlike the move branch, x is not clamped; a small negative x still truncates to
            // index 0.
            positionX = event.getX();
            // 判断是否超出范围
            int eachWidth = getWidth() / starCount;
            index = (int) (positionX / eachWidth);
            if (index < 0) {
                index = 0;
            } else if (index >= starCount) {
                // Past the last slot the last star counts fully, as in StarsRating.
                index = starCount;
                dec = 0;
            }
            fill = StarFillType.FULL;
            if (!wholeStep) {
                if (index != starCount) {
                    dec = floorToOneDecimal(((positionX - eachWidth * index) / eachWidth));
                }
                fill = StarFillType.PART;
            }
            // The difference equals the stored rating minus the new index + dec, so a redraw
            // happens only when that value or the fill type changes.
            if (Math.abs((rating - dec) - index) > 1e-10f || fill != fillType) {
                if (dec != 0) {
                    partialStar = Bitmap.createBitmap(fullStar, 0, 0, (int) (fullStar.getWidth() * dec),
                            fullStar.getHeight());
                } else {
                    partialStar = fullStar;
                }
                rating = index + dec;
                fillType = fill;
                invalidate();
            }
        }
        // Consuming every event while selectable keeps the later move events of the gesture coming
        // to this view.
        return true;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedNumber(float number) {
        // Out-of-range numbers are ignored and leave the rating unchanged.
        if (number >= 0 && number <= starCount) {
            this.rating = number;
            // 如果是小数
            int dec = (int) number;
            // A fraction draws the last star as the crop below, a whole number draws it full.
            fillType = number - dec != 0 ? StarFillType.PART : StarFillType.FULL;
            if (number - dec != 0) {
                // A 40-pixel star and 3.25 give a 10-pixel crop; 3.01 gives 0.4, raised to 1
                // because a zero-width crop is rejected.
                float addWidth = fullStar.getWidth() * (number - dec);
                if (addWidth < 1) {
                    addWidth = 1;
                }
                partialStar = Bitmap.createBitmap(fullStar, 0, 0, (int) addWidth,
                        fullStar.getHeight());
            }
            invalidate();
        }
    }


    public void setStartTotalNumber(int totalNumber) {
        if (totalNumber > 0) {
            this.starCount = totalNumber;
            // Measured width depends on starCount, so a new layout pass is needed, not only a
            // redraw.
            requestLayout();
            invalidate();
        }
    }


    public void setUnSelectDrawable(Drawable unSelectDrawable) {
        // The new empty star is scaled to starSize when one is set, matching the other bitmaps.
        emptyStar = drawableToBitmap(unSelectDrawable);
        if (starSize > 0) {
            emptyStar = scaleBitmap(emptyStar, starSize);
        }
        invalidate();
    }

}
