package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Lambda
import net.tortenix.ui.user.joinus.JoinUsDetailActivity

internal class JoinUsAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        val intent = Intent(activity, JoinUsDetailActivity::class.java)
        intent.putExtra("title", "title")
        // The title extra is a placeholder next to isShowTitle false; the URL is read from state
        // on each tap.
        intent.putExtra("isShowTitle", false)
        intent.putExtra("url", fragment.stateViewModel.currentTitle)
        fragment.startActivity(intent)
    }
}
