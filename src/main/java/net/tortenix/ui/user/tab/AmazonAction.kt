package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda
import net.tortenix.ui.user.OrderDetailActivity

/**
 * A single stateless object serves every tap; it uses only the activity.
 */
internal object AmazonAction : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        OrderDetailActivity.start(activity)
    }
}
