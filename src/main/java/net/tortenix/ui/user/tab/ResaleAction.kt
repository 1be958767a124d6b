/*
 * Reads the user id from the fragment's user data and starts UserResaleActivity for that user,
 * always passing 1 as the third argument.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.ui.user.resale.UserResaleActivity
import net.tortenix.utils.JsonArrayUtil

class ResaleAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        val userId = JsonArrayUtil.getLong(fragment.userData, "id")
        UserResaleActivity.start(activity, userId.toLong(), 1)
    }
}
