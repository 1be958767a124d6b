/*
 * Explains permission requests made through XXPermissions, both before and after the system
 * prompt. launchPermissionRequest takes one of two paths. It can start the request at once and,
 * after a short delay, show a popup at the top with the title and message. Or, when an ungranted
 * special permission is involved, it first asks in a modal dialog. finishPermissionRequest clears
 * the pending flag and hides the popup. On denial the callback is told first, then a toast or a
 * repeating settings dialog follows.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hjq.permissions.PermissionFragment
import net.tortenix.R
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.UiUtils
import net.tortenix.utils.ScreenUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions

/**
 * title appears only in the popup; message is used by the popup, by the pre-request dialog and,
 * appended, by the settings dialog.
 */
class PermissionRationale(val title: String, val message: String) : OnPermissionInterceptor {

    /**
     * True from the start of a request until it finishes; the delayed popup is shown only while it
     * is still true.
     */
    private var pendingRationale = false

    /**
     * Created on the first popup and reused for later ones on this instance.
     */
    private var rationalePopup: PopupWindow? = null

    override fun finishPermissionRequest(activity: Activity, allPermissions: List<String>, skipRequest: Boolean, callback: OnPermissionCallback?) {
        // A request that ends within the 300 ms delay clears the flag first, so the posted task
        // then skips the popup.
        pendingRationale = false
        dismissPopup()
    }

    override fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?) {
        pendingRationale = true
        // Captured before any dialog, so the cancel button can report what was not yet granted.
        val deniedPermissions = XXPermissions.getDenied(activity, allPermissions)
        val rootView = (activity.window.decorView as ViewGroup)
        var isPortrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Special permissions that are not granted yet are explained in a dialog instead of the popup
        for (permission in allPermissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission)) {
                // Below Android 11, MANAGE_EXTERNAL_STORAGE does not force the dialog path; any
                // other ungranted special permission does, on any version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission)) {
                    isPortrait = false
                    break
                }
            }
        }
        
        // At this point isPortrait means portrait orientation with no forcing special permission
        // found; landscape always takes the dialog path.
        if (isPortrait) {
            PermissionFragment.launch(activity, java.util.ArrayList(allPermissions), this, callback)
            // The state is checked again after 300 ms, so a request that has already finished, or
            // an activity that is closing, shows no popup.
            mainHandler.postDelayed({
                if (pendingRationale && !activity.isFinishing && !activity.isDestroyed) {
                    showPopup(activity, rootView, title, message)
                }
            }, 300)
        } else {
            // The dialog cannot be cancelled, so the request starts only from the positive button.
            AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("授予") { dialog, _ ->
                    dialog.dismiss()
                    PermissionFragment.launch(activity, java.util.ArrayList(allPermissions), this, callback)
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                    // Cancelling calls the callback directly and bypasses deniedPermissionRequest,
                    // so no toast or settings dialog follows; doNotAskAgain is reported as false.
                    callback?.onDenied(deniedPermissions, false)
                }
                .show()
        }
    }

    override fun grantedPermissionRequest(activity: Activity, allPermissions: List<String>, grantedPermissions: List<String>, allGranted: Boolean, callback: OnPermissionCallback?) {
        if (callback == null) return
        callback.onGranted(grantedPermissions, allGranted)
    }

    override fun deniedPermissionRequest(activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>, doNotAskAgain: Boolean, callback: OnPermissionCallback?) {
        // The caller is notified before any toast or settings dialog is shown.
        callback?.onDenied(deniedPermissions, doNotAskAgain)
        
        if (doNotAskAgain) {
            // A lone, permanently denied ACCESS_MEDIA_LOCATION gets only a toast and no settings
            // dialog.
            if (deniedPermissions.size == 1 && "android.permission.ACCESS_MEDIA_LOCATION" == deniedPermissions[0]) {
                UiUtils.showToast("获取媒体位置权限失败\n请清除应用数据后重试")
                return
            }
            showSettingsDialog(activity, allPermissions, deniedPermissions, callback)
        } else {
            // Background location or background body sensors, when denied alone, get a toast
            // naming the background option; every other case gets the generic toast.
            if (deniedPermissions.size == 1) {
                val permission = deniedPermissions[0]
                val backgroundPermissionOptionLabel = getBackgroundPermissionLabel(activity)
                if ("android.permission.ACCESS_BACKGROUND_LOCATION" == permission) {
                    UiUtils.showToast("获取后台定位权限失败，\n请选择${backgroundPermissionOptionLabel}选项")
                    return
                }
                if ("android.permission.BODY_SENSORS_BACKGROUND" == permission) {
                    UiUtils.showToast("获取后台传感器权限失败，\n请选择${backgroundPermissionOptionLabel}选项")
                    return
                }
            }
            UiUtils.showToast("授权失败，请正确授予权限")
        }
    }

    fun getBackgroundPermissionLabel(context: Context): String {
        // The system label exists from Android 11 on; on older versions, or when the label is
        // empty, the fixed fallback text is returned.
        val backgroundPermissionOptionLabel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.backgroundPermissionOptionLabel.toString()
        } else {
            ""
        }
        return if (TextUtils.isEmpty(backgroundPermissionOptionLabel)) "始终允许" else backgroundPermissionOptionLabel
    }

    fun showSettingsDialog(activity: Activity?, allPermissions: List<String>, deniedPermissions: List<String>, callback: OnPermissionCallback?) {
        // Also reached from the settings page callback, by which time the activity may have
        // finished.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        
        val permissionNames = PermissionNames.permissionsToNames(activity, deniedPermissions)
        var permissionHint: String? = null
        
        // Background location or sensors alone get a hint naming the background option, other
        // named permissions get a hint listing their names, and an empty name list gets a generic
        // hint.
        if (permissionNames.isNotEmpty()) {
            if (deniedPermissions.size == 1) {
                val permission = deniedPermissions[0]
                if ("android.permission.ACCESS_BACKGROUND_LOCATION" == permission) {
                    permissionHint = "获取后台定位权限失败，请在定位权限中选择" + getBackgroundPermissionLabel(activity)
                } else if ("android.permission.BODY_SENSORS_BACKGROUND" == permission) {
                    permissionHint = "获取后台传感器权限失败，请在传感器权限中选择" + getBackgroundPermissionLabel(activity)
                }
            }
            if (TextUtils.isEmpty(permissionHint)) {
                permissionHint = "获取权限失败，请手动授予${PermissionNames.namesToString(activity, permissionNames)}"
            }
        } else {
            permissionHint = "获取权限失败，请手动授予权限"
        }

        // Hint H and message M give "H,M".
        val finalMessage = permissionHint + "," + message
        
        MessageDialog2(activity)
            .setTitleText("授权提醒")
            .setMessageText(finalMessage)
            .setConfirmText("前往授权")
            .setCancelText("取消")
            .setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    XXPermissions.startPermissionActivity(activity, deniedPermissions, object : OnPermissionPageCallback {
                        override fun onDenied() {
                            // The denied list is recomputed after returning from settings, so the
                            // dialog repeats with whatever is still missing until the user grants
                            // or cancels.
                            val deniedPermissions2 = XXPermissions.getDenied(activity, allPermissions)
                            showSettingsDialog(activity, allPermissions, deniedPermissions2, callback)
                        }

                        override fun onGranted() {
                            callback?.onGranted(allPermissions, true)
                        }
                    })
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    fun showPopup(activity: Activity, rootView: ViewGroup, title: String, content: String) {
        if (rationalePopup == null) {
            val popupView = LayoutInflater.from(activity).inflate(R.layout.popup_permission_description, rootView, false)
            rationalePopup = PopupWindow(activity)
            rationalePopup!!.contentView = popupView
            // 80% of the display width; for example, 1080 px gives 864.
            rationalePopup!!.width = (ScreenUtils.getDisplayWidth(activity) * 0.8).toInt()
            rationalePopup!!.height = WindowManager.LayoutParams.WRAP_CONTENT
            rationalePopup!!.animationStyle = android.R.style.Animation_Dialog
            // A transparent background with outside touches enabled lets a tap outside dismiss the
            // popup.
            rationalePopup!!.setBackgroundDrawable(ColorDrawable(0))
            rationalePopup!!.isTouchable = true
            rationalePopup!!.isOutsideTouchable = true
        }
        
        if (rationalePopup != null) {
            rationalePopup!!.contentView.findViewById<TextView>(R.id.title).text = title
            rationalePopup!!.contentView.findViewById<TextView>(R.id.content).text = content
            rationalePopup!!.showAtLocation(rootView, Gravity.TOP, 0, 0)
        }
    }

    fun dismissPopup() {
        if (rationalePopup == null || !rationalePopup!!.isShowing) return
        rationalePopup!!.dismiss()
    }

    companion object {
        /**
         * Shared by all instances; it runs the delayed popup on the main thread.
         */
        val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
