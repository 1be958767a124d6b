/*
 * Makes an immutable copy of the cover bitmap on the caller's dispatcher, then switches to the
 * main thread to blur it onto the activity's background view.
 */
package net.tortenix.ui.item.works

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.BitmapBlurrer

internal suspend fun blurWorkCover(activity: WorksInformationActivity, coverBitmap: Bitmap) {
    val bitmapCopy = coverBitmap.copy(coverBitmap.config, false)
    withContext(Dispatchers.Main) {
        with(activity.binding) {
            BitmapBlurrer.applyBlurToView(activity, bitmapCopy, background)
        }
    }
}
