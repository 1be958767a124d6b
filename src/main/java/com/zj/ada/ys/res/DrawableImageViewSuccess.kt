/*
 * Success callback for an ImageView drawable load that ends in
 * EzvizAdResourceLoader.onLoadDrawableSuccess with the ad's cacheRes. For the splash image it
 * delivers the drawable left in the ImageView tag, not the emitted one, and only if the tag still
 * holds it.
 */
package com.zj.ada.ys.res

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdLogHelper
import com.zj.ada.TextBuilder
import com.zj.ada.ys.data.model.AdvertisementInfo

internal class DrawableImageViewSuccess(
        private val isSplashImage: Boolean,
        private val url: String,
        private val imageView: ImageView,
        private val advertisementInfo: AdvertisementInfo?) : Function1<Drawable, Unit> {

    override fun invoke(drawable: Drawable) {
        var _drawable = drawable
        val _cacheRes: Boolean?
        if (isSplashImage) {
            AdLogHelper.log(TextBuilder.create("EzvizAdResourceLoader, onNext "), url)
            val tagDrawable = imageView.tag
            // No Drawable in the tag means it was already claimed by the front-of-queue runnable,
            // or never set, so returning avoids a second delivery.
            if (tagDrawable !is Drawable) {
                return
            }
            imageView.tag = null
            _cacheRes = advertisementInfo?.cacheRes
            _drawable = tagDrawable
        } else {
            _cacheRes = advertisementInfo?.cacheRes
        }
        EzvizAdResourceLoader.onLoadDrawableSuccess(imageView, _cacheRes, _drawable, url)
    }


}
