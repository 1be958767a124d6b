/*
 * Stateless action that starts the order-detail screen from whichever activity invokes it.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.ui.user.OrderDetailActivity

internal object AmazonAction : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        OrderDetailActivity.start(activity)
    }
}
