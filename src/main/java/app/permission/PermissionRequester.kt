/*
 * Gives call sites one-call entry points for runtime permission requests through XXPermissions.
 * Each function sets a fixed list of permissions and attaches a new PermissionRationale. Its text
 * comes from string resources or from strings passed in. The result goes to an
 * OnPermissionCallback or to a block. Each request gets its own interceptor, so the pending flag
 * and the popup are never shared between requests, while the main-thread handler is.
 * isPermissionGranted only reads the current state.
 */
package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import net.tortenix.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionRequester {

    fun requestCamera(context: Context, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        // A CAMERA-only request; the title and message are resolved from the given resource ids
        // before the interceptor is built.
        XXPermissions.with(context)
            .permission("android.permission.CAMERA")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request(callback)
    }

    fun requestCameraFromFragment(fragment: Fragment, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        // Returns without requesting or calling back when the fragment has no activity; strings
        // are resolved through that activity.
        val activity = fragment.activity ?: return
        XXPermissions.with(fragment)
            .permission("android.permission.CAMERA")
            .interceptor(PermissionRationale(activity.getString(titleRes), activity.getString(tipsRes)))
            .request(callback)
    }

    /**
     * block runs only when the lambda's flag is true, meaning every requested permission was
     * granted. The caller never hears of a denial, though the interceptor still shows its toasts
     * or settings dialog.
     */
    fun requestStorageBlock(context: Context, titleRes: Int, tipsRes: Int, block: Function1<in List<String>, Unit>) {
        XXPermissions.with(context)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request { permissions: List<String>, z: Boolean -> if (z) block.invoke(permissions) }
    }

    /**
     * Same as requestStorageBlock, but takes the title and message as plain strings instead of
     * resource ids.
     */
    fun requestPhoneState(context: Context, titleStr: String, tipStr: String, block: Function1<in List<String>, Unit>) {
        XXPermissions.with(context)
            .permission("android.permission.READ_PHONE_STATE")
            .interceptor(PermissionRationale(titleStr, tipStr))
            .request { permissions: List<String>, z: Boolean -> if (z) block.invoke(permissions) }
    }

    fun requestMediaImages(context: Context, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        XXPermissions.with(context)
            .permission("android.permission.READ_MEDIA_IMAGES")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request(callback)
    }

    fun requestCameraAndImages(context: Context, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        // Chained permission calls build one request, so a single rationale and a single callback
        // cover both permissions together.
        XXPermissions.with(context)
            .permission("android.permission.CAMERA")
            .permission("android.permission.READ_MEDIA_IMAGES")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request(callback)
    }

    fun requestCameraImagesStorage(context: Context, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        XXPermissions.with(context)
            .permission("android.permission.CAMERA")
            .permission("android.permission.READ_MEDIA_IMAGES")
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request(callback)
    }

    fun requestVideoAndImages(context: Context, callback: OnPermissionCallback) {
        // The title and message are fixed resources here, not supplied by the caller; both media
        // permissions are passed in one call.
        XXPermissions.with(context)
            .permission("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
            .interceptor(PermissionRationale(context.getString(R.string.permission_video_request), context.getString(R.string.permission_video)))
            .request(callback)
    }

    fun requestStorage(context: Context, titleRes: Int, tipsRes: Int, callback: OnPermissionCallback) {
        XXPermissions.with(context)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .interceptor(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .request(callback)
    }

    fun requestVideo(context: Context, callback: OnPermissionCallback) {
        XXPermissions.with(context)
            .permission("android.permission.READ_MEDIA_VIDEO")
            .interceptor(PermissionRationale(context.getString(R.string.permission_video_request), context.getString(R.string.permission_video)))
            .request(callback)
    }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Reads the current grant state with no rationale UI.
        return XXPermissions.isGranted(context, permission)
    }
}
