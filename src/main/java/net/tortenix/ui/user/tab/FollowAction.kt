package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class FollowAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // openFriend gets 0 here; the followed and praise handlers pass 1 and 3.
        fragment.openFriend(0)
    }
}
