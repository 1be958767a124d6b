package navigation

import android.app.Activity
import android.content.Context
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.utils.ShareHelper

/**
 * Detail screens' navigation: an item's board (its discussion), back, and sharing.
 */
object Navigator {
    /**
     * Shares an item's page on the web site (webRoot + type/id), as the detail screens' share buttons do.
     */
    @JvmStatic
    fun share(activity: Activity, type: String, id: Int) {
        ShareHelper.showShareDialog(activity, shareUrl = ServerConfig.webRoot + type + "/" + id, pictureUrl = null)
    }

    @JvmStatic
    fun open(context: Context, type: String, id: Int) {
        ForumHomeActivity.start(context, type, id.toString())
    }

    @JvmStatic
    fun openDiscuss(context: Context, type: String, id: Int) {
        open(context, type, id)
    }

    @JvmStatic
    fun navigateBack(activity: Activity) {
        activity.finish()
    }
}
