package net.tortenix.ui.item.character

import android.graphics.Bitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.utils.BitmapBlurrer

class BackgroundBlurTask(private val activity: CharacterDetailActivity, private val bitmap: Bitmap) {
    suspend fun run() {
        // Copy the bitmap, then apply it to the background view on the main thread
        val copy = bitmap.copy(bitmap.config, false)
        // Android views may only be touched on the main thread, so the blur is applied there to
        // the immutable copy.
        withContext(Dispatchers.Main) {
            BitmapBlurrer.applyBlurToView(activity, copy, activity.binding.background)
        }
    }
}
