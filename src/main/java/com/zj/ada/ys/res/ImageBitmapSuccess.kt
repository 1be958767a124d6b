/*
 * Success callback for a bitmap load that only writes a debug line naming the url; the bitmap
 * itself is not used.
 */
package com.zj.ada.ys.res

import android.graphics.Bitmap
import com.zj.ada.ys.ext.logDebug

internal class ImageBitmapSuccess(private val imageUrl: String) : Function1<Bitmap, Unit> {

    override fun invoke(p1: Bitmap) {
        logDebug("EzvizAdResourceLoader, $imageUrl load success")
    }

}
