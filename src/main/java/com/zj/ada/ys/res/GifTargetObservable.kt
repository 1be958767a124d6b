/*
 * Builds an AdObservable that loads a GIF for an AdTarget, stores the result on the target, and
 * emits the target; any throwable becomes an error observable. For the splash image it raises the
 * thread priority during the load, restores it in finally, and posts a front-of-queue delivery
 * guarded by target.isHandled.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import com.zj.ada.AdTarget
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable

internal class GifTargetObservable(
        private val isSplashImage: Boolean,
        private val url: String,
        private val target: AdTarget<ImageView, Drawable>,
        private val resourceLoader: AdResourceLoader,
        private val context: Context) : Function0<AdObservable<AdTarget<ImageView, Drawable>>> {

    override fun invoke(): AdObservable<AdTarget<ImageView, Drawable>> {
        val previousPriority = Process.getThreadPriority(Process.myTid())
        if (isSplashImage) {
            // Highest thread priority while loading the splash image
            Process.setThreadPriority(-20)
        }
        return try {
            logDebug("EzvizAdResourceLoader, getGifDrawable url:$url")
            // The target supplies the view, ad info and size, and also receives the result.
            // Success callbacks get only the target, so this field is how they reach the drawable.
            // If getGifDrawable throws, the field is not assigned.
            target.drawable = resourceLoader.getGifDrawable(context, target.view, target.info, url, target.width, target.height, isSplashImage)
            if (isSplashImage) {
                EzvizAdResourceLoader.mainHandler.postAtFrontOfQueue {
                    // There is no tag hand-off here: isHandled is the guard against double
                    // delivery, checked both in this runnable and in GifTargetSuccess.
                    if (!target.isHandled) {
                        EzvizAdResourceLoader.onLoadTargetDrawable(target, url)
                        logDebug("EzvizAdResourceLoader, postAtFrontOfQueue $url")
                    }
                }
            }
            AdObservable.just(target)
        } catch (e: Throwable) {
            AdObservable.error(e)
        } finally {
            if (isSplashImage) {
                Process.setThreadPriority(previousPriority)
            }
        }
    }
}
