/*
 * Draws a speech-bubble background for a vertical menu: a rounded rectangle with a small upward
 * arrow on its top edge, filled with a resource colour and a soft shadow, behind the children. The
 * outline is a Path that updatePath rebuilds when the size changes or arrowCenter is set, and
 * onDraw fills it before the children draw.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kotlin.jvm.JvmOverloads

import net.tortenix.R

/** 气泡菜单本体，顶部带箭头，背景色在构造时从颜色资源取。 */
internal class ArrowMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    /**
     * Transparent band around the shape on every side. The arrow tip reaches up into the top band
     * and stops at y = arrowInset.
     */
    private val arrowInset = 8f * density
    private val arrowTopOffset = 6f * density
    private val arrowHalfWidth = 6f * density
    private val cornerRadius = 12f * density
    private val arrowPath = Path()
    private val contentRect = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bgWindowContent)
        setShadowLayer(6f * density, 0f, 2f * density, Color.argb(38, 0, 0, 0))
    }

    /**
     * Arrow tip x in this view's own pixels. Values outside the allowed range are clamped in
     * updatePath.
     */
    var arrowCenter: Float = 0f
        set(value) {
            field = value
            updatePath()
            invalidate()
        }

    init {
        orientation = VERTICAL
        // LinearLayout skips onDraw when it has no background, so this flag must be cleared for
        // the bubble to be painted.
        setWillNotDraw(false)
        // Software rendering so the shadow layer on fillPaint is drawn around the path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Top padding is 18dp against a shape top of 14dp, and bottom padding is 12dp against 8dp.
        // Children therefore sit 4dp inside the bubble vertically and flush with its sides.
        setPadding(
            arrowInset.toInt(),
            (arrowInset + arrowTopOffset + 4f * density).toInt(),
            arrowInset.toInt(),
            (arrowInset + 4f * density).toInt()
        )
    }

    /**
     * The outline depends on width and height. An arrowCenter set before the first layout only
     * takes effect here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super so the children, drawn afterwards, appear on top of the bubble.
        canvas.drawPath(arrowPath, fillPaint)
        super.onDraw(canvas)
    }

    private fun updatePath() {
        if (width == 0 || height == 0) return
        contentRect.set(arrowInset, arrowInset + arrowTopOffset, width - arrowInset, height - arrowInset)
        // Keeps the arrow base clear of the rounded corners. At a 204dp width the tip can range
        // from 26dp to 178dp, so a request of 200dp is drawn at 178dp.
        val safeArrowCenter = arrowCenter.coerceIn(
            contentRect.left + cornerRadius + arrowHalfWidth,
            contentRect.right - cornerRadius - arrowHalfWidth
        )

        arrowPath.reset()
        // Traced clockwise. Each corner is a quadratic curve whose control point is the rectangle
        // corner, and the arrow tip rises 6dp above the top edge.
        arrowPath.moveTo(contentRect.left + cornerRadius, contentRect.top)
        arrowPath.lineTo(safeArrowCenter - arrowHalfWidth, contentRect.top)
        arrowPath.lineTo(safeArrowCenter, arrowInset)
        arrowPath.lineTo(safeArrowCenter + arrowHalfWidth, contentRect.top)
        arrowPath.lineTo(contentRect.right - cornerRadius, contentRect.top)
        arrowPath.quadTo(contentRect.right, contentRect.top, contentRect.right, contentRect.top + cornerRadius)
        arrowPath.lineTo(contentRect.right, contentRect.bottom - cornerRadius)
        arrowPath.quadTo(contentRect.right, contentRect.bottom, contentRect.right - cornerRadius, contentRect.bottom)
        arrowPath.lineTo(contentRect.left + cornerRadius, contentRect.bottom)
        arrowPath.quadTo(contentRect.left, contentRect.bottom, contentRect.left, contentRect.bottom - cornerRadius)
        arrowPath.lineTo(contentRect.left, contentRect.top + cornerRadius)
        arrowPath.quadTo(contentRect.left, contentRect.top, contentRect.left + cornerRadius, contentRect.top)
        arrowPath.close()
    }
}
