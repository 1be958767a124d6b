/*
 * Wraps a blocking bitmap load as a deferred source: invoking it asks the resource loader for a
 * bitmap of the given width and height, using the supplied cache data.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.Bitmap
import com.zj.ada.ys.data.cache.EzvizAdCacheData
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable

internal class ImageBitmapObservable(
        private val imageUrl: String,
        private val resourceLoader: AdResourceLoader,
        private val context: Context,
        private val width: Int,
        private val height: Int,
        private val cacheData: EzvizAdCacheData<String>): () -> AdObservable<Bitmap> {
    override fun invoke(): AdObservable<Bitmap> {
        logDebug("EzvizAdResourceLoader, getBitmap url:$imageUrl")
        // Any throwable from the loader becomes an error observable instead of propagating to the
        // caller.
        try {
            val bitmap = resourceLoader.getBitmap(context, imageUrl, width, height, cacheData)
            return AdObservable.just(bitmap)
        } catch (throwable: Throwable) {
            return AdObservable.error(throwable)
        }
    }
}
