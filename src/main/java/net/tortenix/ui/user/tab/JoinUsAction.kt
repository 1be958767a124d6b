/*
 * Starts the join-us detail screen with its title bar hidden. The url extra carries the state view
 * model's currentTitle, and the title extra is the literal "title".
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.joinus.JoinUsDetailActivity

internal class JoinUsAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        val intent = Intent(activity, JoinUsDetailActivity::class.java)
        intent.putExtra("title", "title")
        intent.putExtra("isShowTitle", false)
        intent.putExtra("url", fragment.stateViewModel.currentTitle)
        fragment.startActivity(intent)
    }
}
