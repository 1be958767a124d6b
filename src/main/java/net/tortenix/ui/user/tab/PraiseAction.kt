/*
 * Opens the fragment's friend list at index 3.
 */
package net.tortenix.ui.user.tab

import android.app.Activity

internal class PraiseAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        fragment.openFriend(3)
    }
}
