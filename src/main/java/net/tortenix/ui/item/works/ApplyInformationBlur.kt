/*
 * Blurs the given bitmap into the detail screen's background view through BitmapBlurrer.
 */
package net.tortenix.ui.item.works

import android.graphics.Bitmap
import net.tortenix.utils.BitmapBlurrer

fun applyInformationBlur(activity: WorksDetailActivity, bitmap: Bitmap) {
    BitmapBlurrer.applyBlurToView(activity, bitmap, activity.binding.background)
}
