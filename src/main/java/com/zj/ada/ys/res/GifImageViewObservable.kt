/*
 * Builds an AdObservable for one GIF bound for an ImageView: it fetches the drawable synchronously
 * with getGifDrawable and wraps it with just, or wraps any throwable with error. For the splash
 * image the calling thread's priority is raised during the fetch and restored afterwards. A
 * front-of-queue main-thread delivery then competes with the success callback, using the ImageView
 * tag as the hand-off.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable

internal class GifImageViewObservable(
        private val isSplashImage: Boolean,
        private val url: String,
        private val resourceLoader: AdResourceLoader,
        private val context: Context,
        private val imageView: ImageView,
        private val advertisementInfo: AdvertisementInfo?,
        private val width: Int,
        private val height: Int) : Function0<AdObservable<Drawable>> {

    override fun invoke(): AdObservable<Drawable> {
        // Captured before any change so the finally block can restore the thread's priority after
        // a splash load, on success or on a throw.
        val originalPriority = Process.getThreadPriority(Process.myTid())
        if (isSplashImage) {
            // Highest thread priority while loading the splash image
            Process.setThreadPriority(-20)
        }
        return try {
            logDebug("EzvizAdResourceLoader, getGifDrawable url:$url")
            val gifDrawable = resourceLoader.getGifDrawable(context, imageView, advertisementInfo, url, width, height, isSplashImage)
            if (isSplashImage) {
                // The tag holds the GIF until the first reader claims and clears it, either this
                // posted runnable or the success callback. The later reader sees no Drawable and
                // does nothing, so the view gets at most one delivery.
                imageView.tag = gifDrawable
                // Posting at the front of the main queue lets the splash GIF be delivered before
                // messages already queued there.
                EzvizAdResourceLoader.mainHandler.postAtFrontOfQueue {
                    val tagDrawable = imageView.tag
                    if (tagDrawable is Drawable) {
                        imageView.tag = null
                        EzvizAdResourceLoader.onLoadDrawableSuccess(imageView, advertisementInfo?.cacheRes, tagDrawable, url)
                        logDebug("EzvizAdResourceLoader, postAtFrontOfQueue $url")
                    }
                }
            }
            AdObservable.just(gifDrawable)
        } catch (e: Throwable) {
            AdObservable.error(e)
        } finally {
            if (isSplashImage) {
                Process.setThreadPriority(originalPriority)
            }
        }
    }
}
