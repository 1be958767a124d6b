/*
 * Success callback for a target drawable load that delivers the target through
 * EzvizAdResourceLoader.onLoadTargetDrawable. For the splash image it logs first and skips a
 * target already marked handled.
 */
package com.zj.ada.ys.res

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdLogHelper
import com.zj.ada.AdTarget
import com.zj.ada.TextBuilder

internal class DrawableTargetSuccess(
        private val isSplashImage: Boolean,
        private val url: String) : Function1<AdTarget<ImageView, Drawable>, Unit> {

    override fun invoke(target: AdTarget<ImageView, Drawable>) {
        if (isSplashImage) {
            AdLogHelper.log(TextBuilder.create("EzvizAdResourceLoader, onNext "), url)
            // A splash target may already have been delivered by a front-of-queue runnable, so a
            // true isHandled ends the call here.
            if (target.isHandled) {
                return
            }
        }
        EzvizAdResourceLoader.onLoadTargetDrawable(target, url)
    }
}
