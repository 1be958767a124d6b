/*
 * Delegates to the fragment's openCollect, passing the activity along with the "buy" and
 * "orderTime" keys.
 */
package net.tortenix.ui.user.tab

import android.app.Activity

internal class BuyAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        fragment.openCollect(activity, "buy", "orderTime")
    }
}
