package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class BuyAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // Shares openCollect with other entries; this one passes "buy" with "orderTime".
        fragment.openCollect(activity, "buy", "orderTime")
    }
}
