package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class PraiseAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // Passes 3 to openFriend; the follow and followed handlers use 0 and 1.
        fragment.openFriend(3)
    }
}
