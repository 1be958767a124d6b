package net.tortenix.utils

import android.app.Activity
import net.tortenix.prefs.Prefs
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiPaths

/**
 * The app-update check against the server's newest version (api/common/version).
 */
object SystemUtil {
    /**
     * Stores the newest version code (read by the settings screens' red dot) and, when it is newer
     * than this build, opens its download page when allowed (openDownload); otherwise a toast says
     * the app is up to date when showTip.
     */
    @JvmStatic
    @JvmOverloads
    fun checkUpdate(activity: Activity, showTip: Boolean, openDownload: Boolean = true) {
        fetchNewest(activity) { code, url ->
            if (code > AppUtils.getVersionCode(activity)) {
                if (openDownload && !url.isNullOrEmpty()) UiUtils.openExternalUrl(activity, url)
            } else if (showTip) {
                UiUtils.showToast("已是最新版本")
            }
        }
    }

    /** Calls onNewer when the server has a newer version than this build. */
    fun getHuaweiVersion(activity: Activity, onNewer: () -> Unit) {
        fetchNewest(activity) { code, _ -> if (code > AppUtils.getVersionCode(activity)) onNewer() }
    }

    private fun fetchNewest(activity: Activity, done: (Int, String?) -> Unit) {
        ApiClient.getAsyncWithParams(ApiPaths.COMMON_VERSION, null) { result ->
            if (result.isSuccess && !activity.isFinishing) {
                val code = result.getInt("versionCode") ?: 0
                Prefs.setInt(Prefs.PrefKeys.VERSION_CODE, code)
                done(code, result.getString("url"))
            }
        }
    }
}
