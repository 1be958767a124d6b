package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Lambda
import net.tortenix.ui.user.integral.UserIntegralActivity
import net.tortenix.utils.AnalyticsUtils

internal class IntegralAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // The event is logged against the fragment's host activity, not the callback's argument.
        AnalyticsUtils.trackEvent(fragment.activity, "click_integral", "我的页面")
        val intent = Intent(fragment.context, UserIntegralActivity::class.java)
        fragment.startActivity(intent)
    }
}
