/*
 * Abstract base for an ad view. The constructor inflates the given layout into contentView,
 * subclasses supply its layout params and bind its content, and onShown is an optional hook.
 */
package com.zj.ada

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zj.ada.ys.R

abstract class BaseAdView(
    @JvmField var context: Context,
    layoutResId: Int,
    @JvmField var isShowFlag: Boolean
) {
    @JvmField
    var contentView: ViewGroup = LayoutInflater.from(context).inflate(layoutResId, null) as ViewGroup

    init {
        val tvContent: TextView = contentView.findViewById(R.id.zjadc_content_tv)
    }

    abstract fun createLayoutParams(): ViewGroup.MarginLayoutParams

    abstract fun bindContent()

    open fun onShown() {
    }
}
