/*
 * Loads an ad image into the target's drawable field and returns the same target as an
 * AdObservable, or any throwable as an error observable. For splash images, the calling thread
 * runs at top priority during the load, and delivery is also queued at the front of the main
 * thread's queue.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import com.zj.ada.AdTarget
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable

internal class ImageDrawableObservable(
        private val isSplashImage: Boolean,
        private val url: String,
        private val target: AdTarget<ImageView, Drawable>,
        private val resourceLoader: AdResourceLoader,
        private val context: Context): () -> AdObservable<AdTarget<ImageView, Drawable>> {
   override  fun invoke(): AdObservable<AdTarget<ImageView, Drawable>> {
        // The priority is read before any change so the finally block can restore it; without
        // that, the thread would keep priority -20 after this load.
        val originalPriority = Process.getThreadPriority(Process.myTid())
        if (isSplashImage) {
            Process.setThreadPriority(-20)
        }
        try {
            logDebug("EzvizAdResourceLoader, getDrawable url:$url")
            target.drawable = resourceLoader!!.getDrawable(
                    context,
                    target.view,
                    target.info,
                    url,
                    target.width,
                    target.height,
                    isSplashImage
            )
            if (isSplashImage) { // add to main thread job
                // The cancel check runs on the main thread when the runnable executes, so a target
                // canceled after loading finished is skipped.
                EzvizAdResourceLoader.mainHandler.postAtFrontOfQueue(Runnable {
                    if (target.canceled) {
                        return@Runnable
                    }
                    EzvizAdResourceLoader.onLoadTargetDrawable(target, url)
                    logDebug("EzvizAdResourceLoader, postAtFrontOfQueue $url")
                })
            }
            return AdObservable.just(target)
        } catch (throwable: Throwable) {
           return AdObservable.error(throwable)
        } finally {
            if (isSplashImage) {
                Process.setThreadPriority(originalPriority)
            }
        }
    }
}
