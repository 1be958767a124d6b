package navigation

import android.app.Activity
import android.content.Context
import net.tortenix.ui.forum.ForumHomeActivity

/**
 * Detail screens' navigation: an item's board (its discussion) and back.
 */
object Navigator2 {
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
