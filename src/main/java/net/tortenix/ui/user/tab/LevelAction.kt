/*
 * Logs a click_level analytics event and starts UserLevelActivity, using the fragment's context
 * for the intent and the fragment to launch it.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.UserLevelActivity
import net.tortenix.utils.AnalyticsUtils

internal class LevelAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AnalyticsUtils.trackEvent(activity, "click_level", "我的页面")
        val intent = Intent(fragment.context, UserLevelActivity::class.java)
        fragment.startActivity(intent)
    }
}
