/*
 * Makes an immutable copy of the bitmap, then on the main thread blurs that copy into the
 * activity's background view.
 */
package net.tortenix.ui.item.character

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.BitmapBlurrer

/** 复制位图并更新封面 */
private suspend fun CharacterInformationActivity.copyBitmapToCover(bitmap: Bitmap) {
    // The copy keeps the source's config, so the blur works on its own pixels rather than on the
    // caller's bitmap.
    val copiedBitmap = bitmap.copy(bitmap.config, false)
    withContext(Dispatchers.Main) {
        BitmapBlurrer.applyBlurToView(this@copyBitmapToCover, copiedBitmap, binding.background)
    }
}
