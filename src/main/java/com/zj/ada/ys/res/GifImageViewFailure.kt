/*
 * Error callback for loading a GIF into a plain ImageView: like the drawable variant, it passes
 * the context, view, the ad's cacheRes (null without ad info), url and throwable to
 * EzvizAdResourceLoader.onLoadImageFail.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.widget.ImageView
import com.zj.ada.ys.data.model.AdvertisementInfo

internal class GifImageViewFailure(
        private val context: Context,
        private val imageView: ImageView,
        private val advertisementInfo: AdvertisementInfo?,
        private val url: String) : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        EzvizAdResourceLoader.onLoadImageFail(
                context,
                imageView,
                advertisementInfo?.cacheRes,
                url,
                t)
    }


}
