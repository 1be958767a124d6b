/*
 * Works like the follow entry but opens the fragment's friend list at index 1.
 */
package net.tortenix.ui.user.tab

import android.app.Activity

internal class FollowedAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        fragment.openFriend(1)
    }
}
