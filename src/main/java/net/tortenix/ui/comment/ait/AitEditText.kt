package net.tortenix.ui.comment.ait

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Comment input that keeps the ranges of the @-mentions inserted into it. */
class AitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    val mentions = ArrayList<MentionRange>()
}
