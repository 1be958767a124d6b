package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import da.k
import net.tortenix.R
import r4.g
import r4.m0_2

/**
 * Each request gets a fresh PermissionRationale, so popup and pending state never carry over
 * between requests.
 */
object PermissionRequester {

    fun requestCamera(context: Context, titleRes: Int, tipsRes: Int, callback: g) {
        m0_2.b0(context)
            .p("android.permission.CAMERA")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t(callback)
    }

    fun requestCameraFromFragment(fragment: Fragment, titleRes: Int, tipsRes: Int, callback: g) {
        // If the fragment has no activity, this returns without starting a request or invoking the
        // callback.
        val activity = fragment.activity ?: return
        m0_2.c0(fragment)
            .p("android.permission.CAMERA")
            .g(PermissionRationale(activity.getString(titleRes), activity.getString(tipsRes)))
            .t(callback)
    }

    fun requestStorageBlock(context: Context, titleRes: Int, tipsRes: Int, block: k<in List<String>, Unit>) {
        m0_2.b0(context)
            .p("android.permission.WRITE_EXTERNAL_STORAGE")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t { permissions: List<String>, z: Boolean -> if (z) block.invoke(permissions) }
    }

    fun requestPhoneState(context: Context, titleStr: String, tipStr: String, block: k<in List<String>, Unit>) {
        m0_2.b0(context)
            .p("android.permission.READ_PHONE_STATE")
            .g(PermissionRationale(titleStr, tipStr))
            .t { permissions: List<String>, z: Boolean -> if (z) block.invoke(permissions) }
    }

    fun requestMediaImages(context: Context, titleRes: Int, tipsRes: Int, callback: g) {
        m0_2.b0(context)
            .p("android.permission.READ_MEDIA_IMAGES")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t(callback)
    }

    fun requestCameraAndImages(context: Context, titleRes: Int, tipsRes: Int, callback: g) {
        m0_2.b0(context)
            .p("android.permission.CAMERA")
            .p("android.permission.READ_MEDIA_IMAGES")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t(callback)
    }

    fun requestCameraImagesStorage(context: Context, titleRes: Int, tipsRes: Int, callback: g) {
        m0_2.b0(context)
            .p("android.permission.CAMERA")
            .p("android.permission.READ_MEDIA_IMAGES")
            .p("android.permission.WRITE_EXTERNAL_STORAGE")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t(callback)
    }

    fun requestVideoAndImages(context: Context, callback: g) {
        m0_2.b0(context)
            .r("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
            .g(PermissionRationale(context.getString(R.string.permission_video_request), context.getString(R.string.permission_video)))
            .t(callback)
    }

    fun requestStorage(context: Context, titleRes: Int, tipsRes: Int, callback: g) {
        m0_2.b0(context)
            .p("android.permission.WRITE_EXTERNAL_STORAGE")
            .g(PermissionRationale(context.getString(titleRes), context.getString(tipsRes)))
            .t(callback)
    }

    fun requestVideo(context: Context, callback: g) {
        m0_2.b0(context)
            .p("android.permission.READ_MEDIA_VIDEO")
            .g(PermissionRationale(context.getString(R.string.permission_video_request), context.getString(R.string.permission_video)))
            .t(callback)
    }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // This only checks the current state. It never shows a rationale or starts a request.
        return m0_2.m(context, permission)
    }
}
