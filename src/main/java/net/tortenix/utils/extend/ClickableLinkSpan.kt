package net.tortenix.utils.extend

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/** 可点击的链接  */
class ClickableLinkSpan(
    private val view: TextView?,
    private val originText: String?,
    private val context: Context?,
    private val colorInt: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Replaces the spanned text with the full original, dropping the link. The view must be
        // non-null.
        view!!.text = originText
    }

    override fun updateDrawState(ds: TextPaint) {
        // 不调用父类实现，因此不显示下划线
        ds.color = ResourcesCompat.getColor(context!!.resources, colorInt, null)
    }
}
