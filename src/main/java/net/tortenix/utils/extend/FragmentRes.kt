/*
 * Fragment extensions that read a color, which is 0 while the fragment has no activity, and a
 * drawable bounded to its minimum size.
 */
package net.tortenix.utils.extend

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * Fragment资源获取方法
 */

/**
 * Fragment获取color
 *
 * @param resId 颜色ID
 */
fun Fragment.getFragmentColor(resId: Int) = activity?.getColor(resId) ?: 0

/**
 * Fragment获取drawable
 *
 * @param resId 图片资源ID
 */
fun Fragment.getFragmentDrawable(resId: Int): Drawable? {
    return try {
        ResourcesCompat.getDrawable(resources, resId, null)?.also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
    } catch (e: Exception) {
        // Any exception, such as an unknown resource ID, yields null instead of propagating.
        null
    }
}
