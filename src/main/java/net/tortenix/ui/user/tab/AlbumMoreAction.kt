/*
 * Opens the user-creation screen for the profile shown in the tab fragment, passing the id read
 * from its user data as a long.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.ui.user.create.UserCreationActivity
import net.tortenix.utils.JsonArrayUtil

internal class AlbumMoreAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        UserCreationActivity.launch(activity, JsonArrayUtil.getLong(fragment.userData, "id").toLong())
    }
}
