/*
 * Error callback for loading a GIF into an AdTarget: it forwards the context, target, url and
 * throwable to EzvizAdResourceLoader.onLoadTargetImageFail unchanged.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget

internal class GifTargetFailure(
        private val context: Context,
        private val target: AdTarget<ImageView, Drawable>,
        private val url: String) : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        EzvizAdResourceLoader.onLoadTargetImageFail(
                context,
                target,
                url,
                t)
    }
}
