package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Lambda
import net.tortenix.ui.user.UserLevelActivity
import net.tortenix.utils.AnalyticsUtils

internal class LevelAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // The level click is logged from this page before the level screen opens, with no extras.
        AnalyticsUtils.trackEvent(activity, "click_level", "我的页面")
        val intent = Intent(fragment.context, UserLevelActivity::class.java)
        fragment.startActivity(intent)
    }
}
