/*
 * Calls the fragment's openCollect with the fixed strings "preorder" and "release".
 */
package net.tortenix.ui.user.tab

import android.app.Activity

class ReserveAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        fragment.openCollect(activity, "preorder", "release")
    }
}
