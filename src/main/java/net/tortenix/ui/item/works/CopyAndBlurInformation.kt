/*
 * Copies the bitmap as an immutable bitmap in the caller's context, then switches to
 * Dispatchers.Main to blur the copy into the background view.
 */
package net.tortenix.ui.item.works

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyAndBlurInformation(activity: WorksDetailActivity, bitmap: Bitmap) {
    val bitmapCopy = bitmap.copy(bitmap.config, false)
    withContext(Dispatchers.Main) {
        applyInformationBlur(activity, bitmapCopy)
    }
}
