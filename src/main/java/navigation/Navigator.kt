package navigation

import android.app.Activity
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.ShareHelper

/**
 * Shares an item's page on the web site (webRoot + type/id), as the detail screens' share buttons do.
 */
object Navigator {
    @JvmStatic
    fun share(activity: Activity, type: String, id: Int) {
        ShareHelper.showShareDialog(activity, shareUrl = ServerConfig.webRoot + type + "/" + id, pictureUrl = null)
    }
}
