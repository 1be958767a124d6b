/*
 * Logs a click_integral analytics event using the fragment's host activity rather than the passed
 * one, then starts UserIntegralActivity from the fragment.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.integral.UserIntegralActivity
import net.tortenix.utils.AnalyticsUtils

internal class IntegralAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AnalyticsUtils.trackEvent(fragment.activity, "click_integral", "我的页面")
        val intent = Intent(fragment.context, UserIntegralActivity::class.java)
        fragment.startActivity(intent)
    }
}
