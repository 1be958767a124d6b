/*
 * Completion callback for a batch of targets: it removes the listener registered under the whole
 * list and reports the first target's drawable size to it. A null drawable reports 0 by 0.
 */
package com.zj.ada.ys.res

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget

internal class TargetListSuccess(private val targetList: List<AdTarget<ImageView, Drawable>>) : Function0<Unit> {

    override fun invoke() {
        // Only the first target's drawable is measured, and an empty list makes this index throw.
        val gifDrawable = targetList[0].drawable
        val width = gifDrawable?.intrinsicWidth ?: 0
        val height = gifDrawable?.intrinsicHeight ?: 0
        EzvizAdResourceLoader.imageListeners.remove(targetList)?.onResourceLoadSuccess(width, height)
    }
}
