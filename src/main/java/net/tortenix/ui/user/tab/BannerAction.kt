/*
 * Lets the user replace the profile banner. It requests media-image permission, then opens a
 * cropping image picker, and hands the cropped file path to the fragment's request view model for
 * upload.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import com.luck.picture.lib.entity.LocalMedia
import app.permission.PermissionRequester
import java.util.ArrayList
import net.tortenix.R
import net.tortenix.utils.PictureSelectHelper
import com.hjq.permissions.OnPermissionCallback
import adapters.SimpleResultCallback

internal class BannerAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        PermissionRequester.requestMediaImages(
            activity,
            R.string.permission_picture,
            R.string.permission_picture,
            object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // Partial grants are ignored, so the picker opens only when every requested
                    // permission was granted.
                    if (!allGranted) return
                    PictureSelectHelper.selectImageWithCropFrame(activity, object : SimpleResultCallback<LocalMedia>() {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // Only the first picked item is used, and the cropped output path is
                            // taken rather than the original file.
                            val path = result[0].cutPath
                            // The state view model is marked as loaded before the upload request
                            // starts.
                            fragment.stateViewModel.loaded = true
                            fragment.requestViewModel.uploadBanner(path)
                        }
                    })
                }
            }
        )
    }
}
