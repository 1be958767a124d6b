/*
 * Records a user_entrance analytics event, then starts the history screen. The intent uses the
 * passed activity as its context, while the fragment launches it.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.history.UserHistoryActivity
import net.tortenix.utils.AnalyticsUtils

internal class HistoricalAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AnalyticsUtils.trackEvent(activity, "user_entrance", "我最近")
        fragment.startActivity(Intent(activity, UserHistoryActivity::class.java))
    }
}
