/*
 * Converts dp to whole pixels, rounding to nearest: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.zj.ada

import android.content.Context

object DpUtil {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
