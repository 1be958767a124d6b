/*
 * Activity extensions that read a color, optionally for a theme, and a drawable that comes back
 * with its bounds already set, or null on failure.
 */
package net.tortenix.utils.extend

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

/**
 * Activity资源获取工具
 */

/**
 * Activity获取color
 *
 * @param resId 颜色ID
 * @param theme 获取的主题
 */
fun Activity.getThemeColor(resId: Int, theme: Resources.Theme? = null) = resources.getColor(resId, theme)

/**
 * Activity获取drawable
 *
 * @param resId 图片资源ID
 */
fun Activity.getDrawableSafe(resId: Int): Drawable? {
    return try {
        ResourcesCompat.getDrawable(resources, resId, null)?.also {
            // Example: a minimum size of 48 by 48 gives bounds (0, 0, 48, 48).
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
    } catch (e: Exception) {
        null
    }
}
