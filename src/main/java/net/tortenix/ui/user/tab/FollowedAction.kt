package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class FollowedAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // Same as the follow handler, but passes 1 instead of 0.
        fragment.openFriend(1)
    }
}
