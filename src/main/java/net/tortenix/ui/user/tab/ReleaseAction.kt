/*
 * Reads the user id from the fragment's user data on each call and opens UserCreationActivity for
 * that user.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.ui.user.create.UserCreationActivity
import net.tortenix.utils.JsonArrayUtil

class ReleaseAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        val userId = JsonArrayUtil.getLong(fragment.userData, "id")
        UserCreationActivity.launch(activity, userId.toLong())
    }
}
