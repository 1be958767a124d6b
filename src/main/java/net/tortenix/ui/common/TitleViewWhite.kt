/*
 * Draws one MagicIndicator tab title as a rounded ShapeTextView whose text, fill and stroke colors
 * blend between a normal and a selected palette. While the pager scrolls, onEnter and onLeave mix
 * the colors by the scroll fraction. When a page settles, onSelected and onDeselected set the
 * final colors, the text size from a dimension resource, and bold or normal weight. The four
 * getContent methods report the box around the widest text line, so the indicator fits the text
 * rather than the whole view.
 */
package net.tortenix.ui.common

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import com.hjq.shape.view.ShapeTextView
import net.tortenix.R
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class TitleViewWhite : ShapeTextView, IMeasurablePagerTitleView {
    /**
     * These are public so a caller can replace the constructor defaults; each selected/normal pair
     * gives the two ends of one color blend.
     */
    var selectedColor: Int = 0
    var normalColor: Int = 0

    var selectedSolidColor: Int = 0
    var normalSolidColor: Int = 0

    var selectedStrokeColor: Int = 0
    var normalStrokeColor: Int = 0

    /**
     * These hold dimension resource ids, not pixels, and are resolved with getDimensionPixelSize
     * on each selection change. Neither constructor applies them, so the size shows only after the
     * first onSelected or onDeselected.
     */
    private var normalTextSize: Int = 0
    private var selectedTextSize: Int = 0

    constructor(context: Context) : super(context) {
        selectedColor = context.getColor(R.color.textWhite2)
        normalColor = context.getColor(R.color.textSecondary)
        selectedSolidColor = context.getColor(R.color.colorPrimary)
        normalSolidColor = context.getColor(R.color.bgWindowContent)
        selectedStrokeColor = context.getColor(R.color.textWhite2)
        normalStrokeColor = context.getColor(R.color.textSecondary)
        gravity = Gravity.CENTER
        this.normalTextSize = R.dimen.text_medium_size
        this.selectedTextSize = R.dimen.text_large_size
    }

    /**
     * Sets the same color defaults as the one-argument constructor, but the caller picks the
     * dimension resources for unselected and selected text.
     */
    constructor(context: Context, textSizeNormalDimResId: Int, textSizeSelectedDimResId: Int) : super(
        context
    ) {
        selectedColor = context.getColor(R.color.textWhite2)
        normalColor = context.getColor(R.color.textSecondary)
        selectedSolidColor = context.getColor(R.color.colorPrimary)
        normalSolidColor = context.getColor(R.color.bgWindowContent)
        selectedStrokeColor = context.getColor(R.color.textWhite2)
        normalStrokeColor = context.getColor(R.color.textSecondary)
        gravity = Gravity.CENTER
        this.normalTextSize = textSizeNormalDimResId
        this.selectedTextSize = textSizeSelectedDimResId
    }

    /**
     * As enterPercent runs from 0 to 1 this tab turns selected; at 0.5 the text, fill and stroke
     * each sit halfway between their normal and selected colors.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor))

        val solidColor =
            ArgbEvaluatorHolder.eval(enterPercent, normalSolidColor, selectedSolidColor)
        val strokeColor =
            ArgbEvaluatorHolder.eval(enterPercent, normalStrokeColor, selectedStrokeColor)
        // Only the colors change here; radius and stroke size stay as the last onSelected or
        // onDeselected set them on the same builder.
        shapeDrawableBuilder.setSolidColor(solidColor).setStrokeColor(strokeColor).intoBackground()
    }

    /**
     * The mirror of onEnter: as leavePercent grows, the blend runs from the selected colors back
     * to the normal ones.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor))

        val solidColor =
            ArgbEvaluatorHolder.eval(leavePercent, selectedSolidColor, normalSolidColor)
        val strokeColor =
            ArgbEvaluatorHolder.eval(leavePercent, selectedStrokeColor, normalStrokeColor)
        shapeDrawableBuilder.setSolidColor(solidColor).setStrokeColor(strokeColor).intoBackground()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        shapeDrawableBuilder.setRadius(7.5f.dpToPx())
            .setStrokeSize(0.5f.dpToPxInt())
            .setSolidColor(selectedSolidColor).setStrokeColor(Color.TRANSPARENT).intoBackground()
        setTextColor(selectedColor)

        val actualNormalTextSize = context.resources.getDimensionPixelSize(
            this.selectedTextSize
        )
        setTextSize(TypedValue.COMPLEX_UNIT_PX, actualNormalTextSize.toFloat())

        setTypeface(null, Typeface.BOLD)
    }

    /**
     * The settled unselected state is an outline with a transparent fill, so normalSolidColor
     * appears only mid-scroll in onEnter and onLeave.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        shapeDrawableBuilder.setRadius(7.5f.dpToPx())
            .setStrokeSize(0.5f.dpToPxInt())
            .setSolidColor(Color.TRANSPARENT).setStrokeColor(normalStrokeColor).intoBackground()

        setTextColor(normalColor)
        val actualNormalTextSize = context.resources.getDimensionPixelSize(
            this.normalTextSize
        )
        // COMPLEX_UNIT_PX stops the resolved pixel size from being scaled again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, actualNormalTextSize.toFloat())

        setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Multi-line text is measured by its longest line, counted in characters, and a tie keeps the
     * earlier line; "ab\ncde" measures "cde". That width is centred in the view: left 100, width
     * 200 and text 80 give 100 + 100 - 40 = 160.
     */
    override fun getContentLeft(): Int {
        val bound = Rect()
        val text =
            if (text.toString().contains("\n")) {
                val s = text.toString()
                // dropLastWhile removes empty pieces at the end, so a trailing newline adds no
                // empty line.
                val split: Array<String?> = s.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                var textApart = ""
                for (item in split) {
                    if (item!!.length > textApart.length) {
                        textApart = item
                    }
                }
                textApart
            } else {
                text.toString()
            }
        paint.getTextBounds(text, 0, text.length, bound)
        val textWidth = bound.width()
        return left + (width / 2) - (textWidth / 2)
    }

    /**
     * Centres the font's full top-to-bottom height, measured from the view's own top edge; height
     * 60 with a 23.5 px extent gives 30 - 11.75 = 18.25, truncated to 18.
     */
    override fun getContentTop(): Int {
        val metrics = paint.fontMetrics
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    /**
     * Uses the same longest-line width as getContentLeft, on the right of centre; the 100/200/80
     * example gives 240.
     */
    override fun getContentRight(): Int {
        val bound = Rect()
        val text =
            if (text.toString().contains("\n")) {
                val s = text.toString()
                val split: Array<String?> = s.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                var textApart = ""
                for (item in split) {
                    if (item!!.length > textApart.length) {
                        textApart = item
                    }
                }
                textApart
            } else {
                text.toString()
            }
        paint.getTextBounds(text, 0, text.length, bound)
        val textWidth = bound.width()
        return left + (width / 2) + (textWidth / 2)
    }

    /**
     * Uses the same extent as getContentTop, below centre: 30 + 11.75 truncates to 41.
     */
    override fun getContentBottom(): Int {
        val metrics = paint.fontMetrics
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }
}
