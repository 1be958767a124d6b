/*
 * Draws a row of star bitmaps that shows a fractional rating, and lets the user change it by touch
 * when touchEnabled is set. Construction reads the style attributes, then turns the drawables into
 * bitmaps that are scaled to a square of starSize. onMeasure and onDraw both space the stars by
 * the width of the empty-star bitmap. For the last lit star, status picks between the full bitmap
 * and the empty one overlaid with mRatingPart. Touch handling and setSelectedNumber update rating,
 * status and mRatingPart, then call invalidate; the listener receives the rating on every draw.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import net.tortenix.R

class StarsRating : View {

    /**
     * Current value in stars, possibly fractional; onDraw lights slot i while i < rating.
     */
    var rating = 0f
    /**
     * Only compared with 1, to decide wholeStep; other values are not used as a step increment.
     */
    var stepSize = 0f
    var wholeStep = false  // 是否是整格移动
    var starSize = 0
    var starSpacing = 0
    var touchEnabled = false

    private var normalResId = 0
    private var partialResId = 0
    private var selectedResId = 0

    private lateinit var mRatingNormal: Bitmap
    private lateinit var mRatingSelected: Bitmap
    private lateinit var mRatingPart: Bitmap

    private lateinit var mPaint: Paint
    private var listener: OnStarChangeListener? = null
    private var starCount = 5
    /**
     * FULL draws the last lit star whole; PART draws it as the empty star overlaid with the
     * cropped mRatingPart.
     */
    private var status = Status.FULL

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    // 将资源转为 bitmap
    private fun resourceToBitmap(context: Context, vectorDrawableId: Int): Bitmap {
        // Renders the drawable at its intrinsic size; scaling to starSize happens later in
        // loadBitmaps.
        val vectorDrawable = ResourcesCompat.getDrawable(context.resources, vectorDrawableId, null)
        if (vectorDrawable != null) {
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        }
        return Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
    }

    private fun drawableToBitmap(vectorDrawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    // 对浮点数保留一位小数（向下取整），如 0.96 调整为 0.9
    private fun roundToTenth(rat: Float): Float {
        // Uses floor, so the value is cut to tenths rather than rounded, e.g. 0.37 becomes 0.3.
        return floor((rat * 10)) / 10
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Order matters: loadBitmaps needs the resource ids and starSize that readAttributes sets.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        initPaint()
        readAttributes(context, attrs)
        loadBitmaps()
    }

    private fun initPaint() {
        mPaint = Paint()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Unset attributes fall back to defaults: 5 stars, step 1, no spacing, no size override,
        // touch off.
        val array = context.obtainStyledAttributes(attrs, R.styleable.StarsRatingBar)
        normalResId = array.getResourceId(R.styleable.StarsRatingBar_starEmpty, R.drawable.ic_un_select)
        partialResId = array.getResourceId(R.styleable.StarsRatingBar_starHalf, R.drawable.ic_un_select)
        selectedResId =
            array.getResourceId(R.styleable.StarsRatingBar_starFull, R.drawable.ic_select)
        starCount = array.getInt(R.styleable.StarsRatingBar_starCount, starCount)
        rating = array.getFloat(R.styleable.StarsRatingBar_starRating, rating)
        starSpacing = array.getDimension(R.styleable.StarsRatingBar_starSpacing, 0f).toInt()
        stepSize = array.getFloat(R.styleable.StarsRatingBar_starStep, 1f)
        // The larger of the width and height attributes becomes the side of the square star.
        starSize = max(
            array.getDimension(R.styleable.StarsRatingBar_starWidth, 0f).toDouble(),
            array.getDimension(R.styleable.StarsRatingBar_starHeight, 0f).toDouble()
        ).toInt()
        touchEnabled = array.getBoolean(R.styleable.StarsRatingBar_starSelectable, false)
        // The TypedArray must be recycled once all values have been read.
        array.recycle()
    }

    private fun loadBitmaps() {
        mRatingNormal = resourceToBitmap(context, normalResId)
        mRatingPart = if (partialResId != 0) {
            resourceToBitmap(context, partialResId)
        } else {
            mRatingSelected
        }
        mRatingSelected = resourceToBitmap(context, selectedResId)

        if (starSize > 0) {
            mRatingNormal = scaleBitmap(mRatingNormal, starSize)
            mRatingSelected = scaleBitmap(mRatingSelected, starSize)
            mRatingPart = scaleBitmap(mRatingPart, starSize)
        }

        // A step within 0.00001 of 1 counts as whole-star steps.
        wholeStep = abs(stepSize - 1) < 0.00001f
        mRatingPart = mRatingSelected
        // PART is set only when the rating is at most 0.1 above its whole part, e.g. 3.05 gives
        // PART but 3.5 stays FULL.
        if (!wholeStep && rating <= rating.toInt() + 0.1f) {
            status = Status.PART
        }
    }


    private fun scaleBitmap(bitMap: Bitmap, startWidth: Int): Bitmap {
        // Both sides are set to the same value, so non-square drawables are stretched to a square;
        // filtering smooths the result.
        return Bitmap.createScaledBitmap(bitMap, startWidth, startWidth, true)
    }

    override fun onDraw(canvas: Canvas) {
        val starCount = starCount
        var left: Float
        var top: Float

        for (i in 0 until starCount) {
            left = paddingLeft.toFloat()
            if (i > 0) {
                // Example: with a star width of 40 and spacing 8, star 2 starts 96 pixels after
                // the left padding.
                left = (paddingLeft + (mRatingNormal.width + starSpacing) * i).toFloat()
            }
            top = paddingTop.toFloat()
            // With a rating of 2.3, stars 0 and 1 pass both tests and draw full, star 2 is drawn
            // by status, and stars 3 and 4 draw empty.
            if (i < rating) {
                if (i < rating - 1) {
                    canvas.drawBitmap(mRatingSelected, left, top, mPaint)
                } else {
                    if (status == Status.FULL) {
                        canvas.drawBitmap(mRatingSelected, left, top, mPaint)
                    } else {
                        // The empty star goes first so the left-aligned crop of the selected star
                        // covers only its left part.
                        canvas.drawBitmap(mRatingNormal, left, top, mPaint)
                        canvas.drawBitmap(mRatingPart, left, top, mPaint)
                    }
                }

            } else {
                canvas.drawBitmap(mRatingNormal, left, top, mPaint)
            }
        }
        // Runs on every draw, not only when the rating changes, so a listener may get the same
        // value more than once.
        listener?.onStarChanged(rating)
    }

    //计算控件宽高
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call is followed by an override that ignores the measure specs, so the view
        // always asks for its natural size, e.g. 5 stars of width 40 with spacing 8 and no padding
        // gives 232.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val height = paddingTop + paddingBottom + mRatingNormal.height
        val width =
            paddingLeft + paddingRight + mRatingNormal.width * starCount + starSpacing * (starCount - 1)
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With touch disabled, events go to the default View handling.
        if (!touchEnabled) {
            return super.onTouchEvent(event)
        }
        // 滑动
        if (event.action == MotionEvent.ACTION_MOVE) {
            // A finger dragged past either edge counts as at that edge.
            val x = event.x.coerceIn(0f, width.toFloat())
            // Each star owns an equal slot of the view width; spacing is not subtracted.
            val w1 = width / starCount
            val w1f = w1.toFloat()
            var sel = (x / w1f).toInt()
            if (sel < 0) {
                sel = 0
            }
            if (sel > starCount) {
                sel = starCount
            }
            var extra = 0.0f
            var curStatus = Status.FULL
            if (!wholeStep) {
                // Worked example: width 500 with 5 stars gives w1 = 100, so x = 234 picks sel = 2
                // and extra = roundToTenth(0.34) = 0.3, giving a rating of 2.3. Because w1 is an
                // integer division, a width of 503 also gives w1 = 100. Past the last slot extra
                // stays 0 and the rating is starCount.
                if (sel != starCount)
                    extra = roundToTenth((x - w1 * sel) / w1f)
                curStatus = Status.PART
            } else {
                if (sel != starCount)
                    // In whole-step mode a touch anywhere inside slot 2 gives 2 + 1 = 3 stars.
                    extra = 1.0f
            }
            // Work and a redraw are skipped when the stored rating already equals sel and the
            // status is unchanged.
            if (rating != sel.toFloat() || curStatus != this.status) {
                rating = sel.toFloat()
                this.status = curStatus
                if (extra != 0.0f) {
                    // Bitmap.createBitmap rejects a width of zero, so the crop only runs when
                    // extra is non-zero; a whole rating draws its last star whole.
                    mRatingPart = Bitmap.createBitmap(
                        mRatingSelected, 0, 0, (mRatingSelected.width * extra).toInt(),
                        mRatingSelected.height
                    )
                } else mRatingPart = mRatingSelected
                // rating becomes sel plus the fraction, matching the crop width chosen just above.
                rating += extra
                invalidate()
            }

        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // 按下
            val x = event.x
            // Unlike a drag, x is not clamped here; a small negative x truncates toward zero and
            // lands in slot 0.
            val w1 = width / starCount
            val w1f = w1.toFloat()
            var sel = (x / w1f).toInt()
            if (sel < 0) {
                sel = 0
            }
            if (sel > starCount) {
                sel = starCount
            }
            // A tap past the last slot counts as the last star, as a drag there does.
            var extra = if (sel != starCount) 1.0f else 0.0f
            var curStatus = Status.FULL
            if (!wholeStep) {
                if (sel != starCount)
                    extra = roundToTenth((x - w1 * sel) / w1f)
                curStatus = Status.PART
            }
            // Subtracting extra recovers the whole part, so the state is rebuilt only when the
            // slot or the status changes.
            if (abs((rating - extra) - sel) > 1.0E-10f || curStatus != this.status) {
                if (extra != 0.0f) {
                    mRatingPart = Bitmap.createBitmap(
                        mRatingSelected, 0, 0, (mRatingSelected.width * extra).toInt(),
                        mRatingSelected.height
                    )
                } else mRatingPart = mRatingSelected
                rating = sel.toFloat() + extra
                this.status = curStatus
                invalidate()
            }
        }
        // Returning true claims the gesture, so later move events reach this view.
        return true
    }

    fun setOnStarChangeListener(onStarChangeListener: OnStarChangeListener) {
        listener = onStarChangeListener
    }

    /**
     * 设置选中星星的个数
     *
     * @param selectedNumber 不可超过星星总数
     */
    fun setSelectedNumber(selectedNumber: Float) {
        // Out-of-range values are ignored, leaving the current rating and drawing unchanged.
        if (selectedNumber < 0 || selectedNumber > starCount) {
            return
        }
        rating = selectedNumber
        // The fractional part, e.g. 3.4 gives about 0.4, which becomes the crop fraction for the
        // last star.
        val extra = selectedNumber - selectedNumber.toInt()
        // A fraction draws the last star as the crop below, a whole number draws it full.
        status = if (extra != 0f) Status.PART else Status.FULL
        if (extra != 0f) {
            // 部分星星的宽度，至少为 1
            var mul = mRatingSelected.width * extra
            if (mul < 1) {
                mul = 1f
            }
            mRatingPart = Bitmap.createBitmap(
                mRatingSelected, 0, 0, mul.toInt(),
                mRatingSelected.height
            )
        }
        // The new value shows on the next draw, which also reports it to the listener.
        invalidate()
    }

    /**
     * 设置星星的总个数
     *
     * @param startTotalNumber 总得格子数
     */
    fun setStartTotalNumber(startTotalNumber: Int) {
        // Counts of zero or less are ignored; the touch code divides the width by starCount.
        if (startTotalNumber > 0) {
            starCount = startTotalNumber
            // The measured width depends on the star count, so layout must run again.
            requestLayout()
            invalidate()
        }
    }

    /**
     * 设置未选择的Drawable
     *
     * @param drawable 对应的drawable
     */
    fun setUnSelectDrawable(drawable: Drawable) {
        // Only the empty-star bitmap changes; its width sets the star positions in onDraw and the
        // width measured in onMeasure.
        mRatingNormal = drawableToBitmap(drawable)
        if (starSize > 0) {
            mRatingNormal = scaleBitmap(mRatingNormal, starSize)
        }
        invalidate()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnStarChangeListener {
        fun onStarChanged(selectedNumber: Float)
    }

    /**
     * Controls how onDraw renders the last lit star: whole, or as an overlaid partial crop.
     */
    enum class Status {
        FULL,
        PART
    }
}
