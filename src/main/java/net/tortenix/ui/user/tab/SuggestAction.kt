/*
 * Opens SuggestActivity by building the intent from the passed activity but starting it through
 * the fragment, which must therefore be attached.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.suggest.SuggestActivity

class SuggestAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        fragment.startActivity(Intent(activity, SuggestActivity::class.java))
    }
}
