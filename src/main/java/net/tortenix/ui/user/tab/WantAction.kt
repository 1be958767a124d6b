/*
 * Calls the fragment's openCollect with "want" and "release", the same call ReserveAction makes
 * with "preorder".
 */
package net.tortenix.ui.user.tab

import android.app.Activity

class WantAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        fragment.openCollect(activity, "want", "release")
    }
}
