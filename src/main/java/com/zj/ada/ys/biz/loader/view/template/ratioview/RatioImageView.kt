package com.zj.ada.ys.biz.loader.view.template.ratioview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** Which side of a ratio view is fixed; the other follows the image's ratio. */
object RatioDatumMode {
    const val DATUM_WIDTH = 0
    const val DATUM_HEIGHT = 1
}

/** Sizes its view to a width and height already worked out from the [RatioDatumMode] side. */
class RatioHelper(private val view: View) {
    fun applySize(mode: Int, width: Float, height: Float) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.width = width.toInt()
        params.height = height.toInt()
        view.layoutParams = params
    }
}

class RatioImageView(context: Context) : ImageView(context) {
    val ratioHelper: RatioHelper? = RatioHelper(this)
}
