package net.tortenix.ui.widget.facetext

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import net.tortenix.R
import net.tortenix.utils.UiUtils

/**
 * 翻页圆点指示器
 */
class DotViewLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setDotCount(count: Int) {
        removeAllViews()
        val size = UiUtils.dpToPx(context, 6f)
        for (i in 0 until count) {
            val params = LayoutParams(size, size)
            params.setMargins(size / 2, size, size / 2, size)
            addView(View(context), params)
        }
        setSelectedDot(0)
    }

    fun setSelectedDot(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, if (i == position) R.color.textPrimary else R.color.lineInContent))
            }
        }
    }
}
