/*
 * Draws a horizontal progress bar made of a full-width track in outColor with a fill in
 * progressColor on top, both progressHeight tall and either square or rounded. The fill's width is
 * the progress share of the view width. Attributes from the OrdinaryProgressBar styleable set the
 * starting values in the constructor, and the setters store new values and request a redraw.
 * onMeasure sizes the view to the offered width and the bar height.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import net.tortenix.R

class OrdinaryProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set by init before readAttributes needs it to read the styled attributes.
     */
    private lateinit var mContext: Context

    // 二个paint、原本颜色和进度颜色
    private lateinit var mOutPaint: Paint
    private lateinit var mPaint: Paint
    /**
     * Defaults used when the layout leaves out the matching attribute; the colors are packed ARGB
     * ints.
     */
    private var outColor = -0x111112
    private var progressColor = -0xca3201

    // 三个进度大小
    // 最大进度，当前进度，进度条高度
    private var maxProgress = 100
    private var progress = 0
    private var progressHeight = 15f

    private val rect = RectF()
    private var viewWidth = 0
    private var viewHeight = 0

    private var style = RECT_STYLE
    /**
     * Corner radius passed to drawRoundRect, used only when style is not RECT_STYLE.
     */
    private var radius = 999F

    /**
     * Placed after every field initializer, so the values read from attributes are not overwritten
     * by those initializers.
     */
    init {
        init(context, attrs)
    }

    fun init(cxt: Context, attrs: AttributeSet?) {
        mContext = cxt
        // 读取属性
        readAttributes(attrs)
        // 初始化
        initPaints()
    }

    fun readAttributes(attrs: AttributeSet?) {
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.OrdinaryProgressBar)
        maxProgress = array.getInteger(R.styleable.OrdinaryProgressBar_max_progress, maxProgress)
        progressColor =
            array.getColor(R.styleable.OrdinaryProgressBar_progress_color, progressColor)
        outColor = array.getColor(R.styleable.OrdinaryProgressBar_out_color, outColor)
        progressHeight =
            array.getDimension(R.styleable.OrdinaryProgressBar_progress_height, progressHeight)
        style = array.getInteger(R.styleable.OrdinaryProgressBar_progress_style, RECT_STYLE)
        radius = array.getFloat(R.styleable.OrdinaryProgressBar_progress_radius, 999F)
        array.recycle()
    }

    fun initPaints() {
        // 初始化绘制背景的画笔
        mOutPaint = Paint()
        mOutPaint.color = outColor
        mOutPaint.isAntiAlias = true

        // 初始化绘制进度的画笔
        mPaint = Paint()
        mPaint.color = progressColor
        mPaint.isAntiAlias = true
    }

    fun getMaxProgress(): Int = maxProgress

    fun getProgress(): Int = progress

    fun setMaxProgress(max: Int) {
        maxProgress = max
        // postInvalidate only requests a redraw and may be called from any thread.
        postInvalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    /**
     * Only a redraw is requested, so the view's measured height, which onMeasure takes from
     * progressHeight, changes on the next measure pass.
     */
    fun setProgressHeight(height: Float) {
        progressHeight = height
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // rect is reused: it holds the full track first and then the fill.
        rect.set(0F, 0F, viewWidth.toFloat(), progressHeight)
        // Any style value other than RECT_STYLE draws rounded corners.
        if (style == RECT_STYLE) {
            canvas.drawRect(rect, mOutPaint)
            // Integer math truncates the fill width, so width 300 and progress 33 of 100 give 9900
            // / 100 = 99 pixels, and maxProgress must not be 0.
            rect.set(0F, 0F, (viewWidth * progress / maxProgress).toFloat(), progressHeight)
            canvas.drawRect(rect, mPaint)
        } else {
            canvas.drawRoundRect(rect, radius, radius, mOutPaint)
            rect.set(0F, 0F, (viewWidth * progress / maxProgress).toFloat(), progressHeight)
            canvas.drawRoundRect(rect, radius, radius, mPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取宽度
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 设置控件大小
        viewWidth = widthSize
        // The height is the bar height truncated, so 15.7 becomes 15 whatever the parent offers,
        // while the width is the spec size in any measure mode.
        viewHeight = progressHeight.toInt()
        setMeasuredDimension(viewWidth, viewHeight)
    }

    companion object {
        const val TAG = "OrdinaryProgressBar"
        // 进度条为矩形样式
        const val RECT_STYLE = 0
        // 进度条为圆角矩形样式
        const val ROUND_RECT_STYLE = 1
    }
}
