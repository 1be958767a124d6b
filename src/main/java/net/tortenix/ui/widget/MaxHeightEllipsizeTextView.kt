/*
 * Limits the text to as many whole lines as fit in the height the parent offers, and ends the last
 * visible line with an ellipsis.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MaxHeightEllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var lastText: CharSequence? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 100 pixels left after padding and a line height of 30 give 3 lines; if the
        // space or the line height is 0, or not even one line fits, maxLines and ellipsize stay as
        // they were, and the check runs before super.onMeasure so the limit applies to this pass.
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        if (availableHeight > 0) {
            val lineHeight = lineHeight
            if (lineHeight > 0) {
                val inferredLines = availableHeight / lineHeight
                if (inferredLines > 0) {
                    maxLines = inferredLines
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        lastText = text
        super.setText(text, type)
    }
}
