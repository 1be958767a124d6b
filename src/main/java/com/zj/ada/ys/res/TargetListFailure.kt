/*
 * Error callback for a batch of targets that reports failures in two steps. Each target with no
 * drawable yet gets code 15 from the listener registered under that target, which is removed. The
 * listener under the whole list then gets code 0 with the throwable's message.
 */
package com.zj.ada.ys.res

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget
import com.zj.ada.ys.ext.logDebug

internal class TargetListFailure(private val targetList: List<AdTarget<ImageView, Drawable>>) : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        targetList.forEach {
            // Example: for three targets where only the second has a null drawable and url u, that
            // target's listener receives 15 with "3,timeout,u". Targets that already have a
            // drawable are left alone.
            if (it.drawable == null) {
                val url = it.url ?: it.info?.getAdImageUrl()
                logDebug("EzvizAdResourceLoader, onResourceLoadFail url:$url timeout")
                EzvizAdResourceLoader.imageListeners.remove(it)?.onResourceLoadFail(15, "${targetList.size},timeout,$url", it.info)
            }
        }
        EzvizAdResourceLoader.imageListeners.remove(targetList)?.onResourceLoadFail(0, t.message ?: t.toString())
    }
}
