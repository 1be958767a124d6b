/*
 * Logs a user_entrance analytics event tagged with the fragment's host activity, then starts the
 * message list screen through an intent built on the passed activity.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.message.MessageUserListActivity
import net.tortenix.utils.AnalyticsUtils

internal class MessageAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AnalyticsUtils.trackEvent(fragment.activity, "user_entrance", "消息中心")
        val intent = Intent(activity, MessageUserListActivity::class.java)
        fragment.startActivity(intent)
    }
}
