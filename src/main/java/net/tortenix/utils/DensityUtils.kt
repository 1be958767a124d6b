/*
 * Top-level helpers that convert between dp and pixels using the system display metrics, and
 * format a price as a string.
 */
package net.tortenix.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * DP转像素
 */
fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * DP转像素, 取整
 */
fun Float.dpToPxInt(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

/**
 * 像素转DP
 */
fun pxToDp(px: Float): Float = px / Resources.getSystem().displayMetrics.density

/**
 * 格式化价格显示，负数按0处理，整数不显示小数点
 * @param price 原始价格
 * @return 格式化后的价格字符串
 */
fun formatPriceString(price: Double): String {
    // Negative prices become 0, and whole values print without a decimal, e.g. 12.0 gives "12"
    // while 12.5 gives "12.5".
    val rounded = price.coerceAtLeast(0.0)
    return if (rounded % 1.0 == 0.0) {
        // 整数，不显示小数点
        rounded.toLong().toString()
    } else {
        // 有小数部分,直接显示值即可
        rounded.toString()
    }
}
