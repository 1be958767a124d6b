/*
 * Runs the resource load for one AdTarget; a failure is not thrown but stored in the target's
 * error field.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget

internal class ImageTargetTask(private val resourceLoader: AdResourceLoader, private val context: Context) : (AdTarget<ImageView, Drawable>) -> Unit {
    override fun invoke(it: AdTarget<ImageView, Drawable>) {
        try {
          resourceLoader!!.loadResourceTarget(context, it)
        } catch (throwable: Throwable) {
            it.error = throwable
        }
    }
}
