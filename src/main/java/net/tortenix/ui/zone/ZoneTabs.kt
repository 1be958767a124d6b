/*
 * Builds single-line text tabs and switches them between a selected and an unselected look.
 * createTab sets size, padding, margins and a minimum height, stores the type string in the view's
 * tag, and ends by calling updateTabStyle with false, so every new tab starts unselected. Callers
 * then call updateTabStyle to mark a tab as selected or to clear it. Clicks only run the given
 * callback; changing the style is left to the caller.
 */
package net.tortenix.ui.zone

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.hjq.shape.view.ShapeTextView


import net.tortenix.R
import net.tortenix.utils.dpToPxInt

object ZoneTabs {
    fun createTab(context: Context, label: CharSequence, type: String, onClick: () -> Unit): ShapeTextView {
        val tab = ShapeTextView(context)
        tab.text = label
        tab.textSize = 14f
        tab.tag = type
        tab.gravity = Gravity.CENTER
        tab.isSingleLine = true
        tab.setPadding(
            12f.dpToPxInt(),
            3f.dpToPxInt(),
            12f.dpToPxInt(),
            3f.dpToPxInt()
        )
        // The minimum height is the font's full top-to-bottom extent plus the vertical padding
        // plus 6dp. For example, a 40px font extent, 9px padding on each side and 18px extra give
        // 76px.
        val paint = tab.paint
        paint.fontMetricsInt.let { fontMetrics ->
            val extraVertical = 6f.dpToPxInt()
            val desiredHeight = fontMetrics.bottom - fontMetrics.top +
                tab.paddingTop + tab.paddingBottom + extraVertical
            tab.minimumHeight = desiredHeight
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.marginStart = 4f.dpToPxInt()
        params.marginEnd = 4f.dpToPxInt()
        tab.layoutParams = params
        tab.setOnClickListener { onClick() }
        updateTabStyle(tab, false)
        return tab
    }

    fun updateTabStyle(tab: ShapeTextView, selected: Boolean) {
        tab.isSelected = selected
        tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        // Selected tabs get an underline indicator as wide as the text
        val bg = if (selected) {
            val indicator = GradientDrawable().apply {
                setColor(ResourcesCompat.getColor(tab.resources, R.color.zoneCategorySelected, null))
                cornerRadius = 1f.dpToPxInt().toFloat()
            }
            LayerDrawable(arrayOf<Drawable>(indicator)).apply {
                val textWidth = tab.paint.measureText(tab.text.toString())
                val indicatorWidth = Math.ceil(textWidth.toDouble()).toInt().coerceAtLeast(1)
                val indicatorHeight = 2f.dpToPxInt()
                setLayerSize(0, indicatorWidth, indicatorHeight)
                setLayerGravity(0, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                setLayerInsetBottom(0, 1f.dpToPxInt())
            }
        } else {
            // Unselected tabs have no background, which removes any indicator left from an earlier
            // selection.
            null
        }
        tab.background = bg
        tab.setTextColor(ResourcesCompat.getColor(tab.resources, if (selected) R.color.textTitle else R.color.textSecondary, null))
        tab.invalidate()
    }

}
