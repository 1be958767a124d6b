package net.tortenix.ui.item.works.quarter

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.BitmapBlurrer

// Applies an immutable copy of the loaded bitmap on the main thread.
internal suspend fun updateBlurredCover(activity: EpisodeDetailActivity, bitmap: Bitmap) {
    // The copy is made before switching threads, so the main thread only receives a bitmap that
    // cannot be modified.
    val safeBitmap = bitmap.copy(bitmap.config, false)
    withContext(Dispatchers.Main) {
        BitmapBlurrer.applyBlurToView(activity, safeBitmap, activity.binding.background)
    }
}
