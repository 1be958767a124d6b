/*
 * Draws a five-row rating breakdown in which row i (counting from 0) shows 5−i copies of one star
 * bitmap, shifted right by i star steps so every row ends at the same x, followed by a bar filled
 * to percentList[i] of progressWidth. At construction, XML attributes are read first, and the
 * paints and the scaled star bitmap are then built from them. setDataNumber turns counts into
 * shares of their sum, while setDataPercent takes shares directly; both pad or trim to five
 * entries, store the result in percentList and invalidate. onMeasure sizes the view from the same
 * bitmap, spacing and bar dimensions that onDraw lays out.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R

class RatingBar : View {
    /**
     * Reset with set() for every outer and inner bar, so onDraw allocates no rectangle.
     */
    private val progressRect = RectF()

    private lateinit var mContext: Context
    private var ratingDrawableId = 0
    private lateinit var mRatingSelected: Bitmap

    /**
     * One fill fraction per row, with index 0 being the top row of five stars; onDraw reads
     * indexes 0 to 4, and both setters keep exactly five entries.
     */
    private var percentList = arrayListOf<Float>(0f, 0f, 0f, 0f, 0f)
    private lateinit var mProgressOutPaint: Paint

    //外部进度条右侧留白位置
    private var extraWidth = 0

    //图标星绘制画笔
    private lateinit var mStarPaint: Paint
    private lateinit var mProgressPaint: Paint

    //水平两点星星之间的间距
    private var starSpacing = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }


    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * 圆角样式，默认样式。
     */
    private var progressMode = MODE_ROUND_RECT

    //圆角
    private var roundRadius = 5f

    /**
     * Property initializers run before any secondary constructor body, so these defaults are
     * already set when init reads the attributes and act as their fallbacks.
     */
    private var progressOutColor = 0xFFEEEEEE.toInt()
    private var progressColor = 0xFF35CDFF.toInt()
    /**
     * These defaults are raw pixels, while values read through getDimension are converted from the
     * attribute's unit.
     */
    private var starSize = 14f
    private var progressWidth = 240f

    //每两行星星之间的垂直间距
    private var starVerticalSpacing = 5f

    private fun init(
        context: Context,
        attr: AttributeSet?
    ) {
        this.mContext = context
        // Must run first, because the paints use the colors and the bitmap uses ratingDrawableId
        // and starSize.
        readAttributes(attributes = attr) //获取xml属性

        initPaints() // 初始化画笔

        initRatingBitmap() // 初始化图标
    }

    /**
     * Calling this again after construction updates the fields only; the existing paints and
     * bitmap keep the old colors and size.
     */
    internal fun readAttributes(attributes: AttributeSet?) {
        val array = mContext.obtainStyledAttributes(
            attributes,
            R.styleable.RatingBar
        )
        progressMode = array.getInteger(R.styleable.RatingBar_progress_mode, progressMode)
        roundRadius = array.getFloat(R.styleable.RatingBar_round_radius, roundRadius)
        progressColor = array.getColor(R.styleable.RatingBar_progress_color, progressColor)
        progressOutColor = array.getColor(R.styleable.RatingBar_progress_out_color, progressOutColor)
        starSize = array.getDimension(R.styleable.RatingBar_star_size, starSize)
        progressWidth = array.getDimension(R.styleable.RatingBar_progress_width, progressWidth)
        // Falls back to 3 px, and the fraction is dropped by toInt().
        extraWidth = array.getDimension(R.styleable.RatingBar_extra_right_width, 3f).toInt()
        ratingDrawableId =
            array.getResourceId(R.styleable.RatingBar_rating_drawable, R.drawable.ic_un_select_star)
        starSpacing = array.getDimension(R.styleable.RatingBar_star_spacing, 0f).toInt()
        starVerticalSpacing =
            array.getDimension(R.styleable.RatingBar_star_vertical_spacing, starVerticalSpacing)
        // A TypedArray must be recycled once its values are read.
        array.recycle()
    }

    private fun initPaints() {
        mProgressOutPaint = Paint()
        mProgressOutPaint.color = this.progressOutColor
        mProgressOutPaint.isAntiAlias = true

        mProgressPaint = Paint()
        mProgressPaint.color = this.progressColor
        mProgressPaint.isAntiAlias = true

        // Left unconfigured because it is only passed to drawBitmap.
        mStarPaint = Paint()

    }

    private fun initRatingBitmap() {
        val drawable = drawableToBitmap(context, ratingDrawableId)
        mRatingSelected = drawable
        // Forced to a square of starSize + 6 px whatever the drawable's aspect ratio; for example,
        // starSize 14 gives a 20×20 bitmap, and its size drives all row and column spacing.
        mRatingSelected = scaleBitmap(mRatingSelected, starSize.toInt() + 6)
    }

    /**
     * Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap.
     */
    private fun drawableToBitmap(context: Context, vectorDrawableId: Int): Bitmap {
        val layerDrawable = ResourcesCompat.getDrawable(context.resources, vectorDrawableId, null)
        if (layerDrawable != null) {
            val bitmap = Bitmap.createBitmap(
                layerDrawable.intrinsicWidth,
                layerDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
            layerDrawable.draw(canvas)
            return bitmap
        }
        return Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
    }

    private fun scaleBitmap(bitMap: Bitmap, startWidth: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitMap, startWidth, startWidth, true)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmapWidth = mRatingSelected.width
        var startX = paddingLeft
        var startY = paddingTop.toFloat()

        // The x where every bar starts, just past the widest (top) row; for example, paddingLeft
        // 0, a 20 px bitmap, spacing 4 and extraWidth 3 give 0 + 100 + 16 + 3 = 119.
        val progressX = startX + bitmapWidth * MAX_STAR_NUM + starSpacing * (MAX_STAR_NUM - 1) + extraWidth.toFloat()

        //星索引
        var index = 0

        //当前行要绘制的星星个数
        var count = MAX_STAR_NUM
        // Runs five times, with count going 5 to 1 and index 0 to 4, so index + count is always 5.
        while (count >= 1) {

            //当前余下的星星的百分比
            val cPer = percentList[index]

            //开始绘制的y轴位置
            startY = paddingTop.toFloat()

            //开始绘制的x轴位置
            startX = paddingLeft

            //当前要绘制的星星个数小于最大值时才进行x轴位置变化
            if (count < MAX_STAR_NUM) {
                //当前x轴位置
                startX += (bitmapWidth + starSpacing) * index
            }
            //当前y轴位置
            startY = startY + mRatingSelected.height * index + starVerticalSpacing * index

            var tempStart = startX.toFloat()
            // Draws count stars left to right, each step one bitmap width plus starSpacing.
            for (y in count downTo 1) {
                canvas.drawBitmap(mRatingSelected, tempStart, startY, mStarPaint)
                //右移一个星星的宽度
                tempStart += (mRatingSelected.width + starSpacing).toFloat()
            }
            //进度条相对星星下移3像素
            startY += 3f
            // The bar's height is starSize, not the bitmap height; with starSize 14 and a 20 px
            // bitmap, it spans 3 to 17 px inside the row.
            this.progressRect.set(progressX, startY, progressX + progressWidth, startY + starSize)
            // Any mode value other than MODE_RECT falls through to the rounded branch.
            if (progressMode == MODE_RECT) {// 外部矩形
                canvas.drawRect(progressRect, mProgressOutPaint)

                //内部百分比进度矩形
                progressRect.set(
                    progressX, startY, progressX + progressWidth * cPer,
                    startY + starSize
                )
                // The filled part is drawn over the outer track with width progressWidth × cPer;
                // for example, 240 × 0.25 = 60 px, and a zero share draws nothing visible.
                canvas.drawRect(
                    progressRect,
                    mProgressPaint
                )
            } else {
                canvas.drawRoundRect(progressRect, roundRadius, roundRadius, mProgressOutPaint)
                //内部百分比进度矩形圆角绘制
                progressRect.set(
                    progressX, startY, progressX + progressWidth * cPer,
                    startY + starSize
                )
                canvas.drawRoundRect(progressRect, roundRadius, roundRadius, mProgressPaint)

            }
            index++
            count--
        }
    }

    /**
     * The parent's measure specs are ignored and the size is computed from content; for example, a
     * 20 px bitmap, vertical spacing 5, starSpacing 4, extraWidth 3 and no padding give a height
     * of 20×5 + 5×4 = 120 and a width of 100 + 16 + 3 + 240 = 359.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = paddingTop + paddingBottom +
                maxOf(mRatingSelected.height, starSize.toInt()) * MAX_STAR_NUM +
                starVerticalSpacing.toInt() * (MAX_STAR_NUM - 1)
        val width = paddingLeft + paddingRight +
                mRatingSelected.width * MAX_STAR_NUM +
                starSpacing * (MAX_STAR_NUM - 1) + extraWidth + progressWidth.toInt()
        setMeasuredDimension(width, height)
    }

    /**
     * 通过各星级数量设置进度显示
     */
    fun setDataNumber(list: ArrayList<Int>) {
        // An empty list is ignored and the previous bars stay.
        if (list.size > 0) {
            if (list.size > 5) {
                // Trims the caller's own list in place.
                list.subList(5, list.size).clear()
            }
            if (list.size < 5) {
                val missNumberList = ArrayList<Int>(MAX_STAR_NUM - list.size)

                //添加缺少的未达到的星星
                for (index in 0 until MAX_STAR_NUM - list.size) {
                    missNumberList.add(0)
                }
                list.addAll(missNumberList)
            }

            // Negative counts are treated as zero before summing.
            list.replaceAll { t -> t.coerceAtLeast(0) }
            val total = list.sum()
            // Each share is v / total, so [3, 1, 0, 0, 0] gives 0.75, 0.25, 0, 0, 0; when all
            // counts are zero, every share is 0.
            val cPercent = ArrayList<Float>(list.size)

            //计算每个星星的百分比
            list.forEach { v ->
                cPercent.add(if (total > 0) v / total.toFloat() else 0f)
            }
            // percentList gets a new list here, not the caller's list.
            percentList = cPercent
            invalidate()
        }
    }

    /**
     * 通过星级百分比设置
     */
    fun setDataPercent(list: ArrayList<Float>) {
        if (list.size > 0) {
            if (list.size > MAX_STAR_NUM) {
                list.subList(MAX_STAR_NUM, list.size).clear()
            }
            if (list.size < MAX_STAR_NUM) {
                val missNumberList = ArrayList<Float>(MAX_STAR_NUM - list.size)
                //添加缺少的未达到的星星
                for (index in 0 until MAX_STAR_NUM - list.size) {
                    missNumberList.add(0f)
                }
                list.addAll(missNumberList)
            }
            // Each value is clamped into 0 to 1, so 1.4 becomes 1 and −0.2 becomes 0.
            list.replaceAll { t -> t.coerceIn(0f, 1f) }
            // The caller's list itself is kept, so later edits to it show up on the next draw.
            percentList = list
            invalidate()
        }
    }


    /**
     * MODE_RECT and MODE_ROUND_RECT are the integer values compared against the progress_mode
     * attribute.
     */
    companion object {
        //矩形进度条
        const val MODE_RECT = 0

        //圆角矩形进度条
        const val MODE_ROUND_RECT = 1

        /**
         * Fixes the row count, the stars in the top row and the layout sums in onDraw and
         * onMeasure.
         */
        const val MAX_STAR_NUM = 5

    }

}
