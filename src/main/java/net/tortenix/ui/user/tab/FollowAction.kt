/*
 * Asks the fragment to open its friend list at index 0.
 */
package net.tortenix.ui.user.tab

import android.app.Activity

internal class FollowAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        fragment.openFriend(0)
    }
}
