/*
 * Opens UserInfoActivity with App.channel under the "userData" extra and starts it through the
 * fragment rather than through the given activity.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.frame.App
import net.tortenix.ui.user.UserInfoActivity

class UserInfoAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(it: Activity) {
        val userInfo = Intent(it, UserInfoActivity::class.java)
        userInfo.putExtra("userData", App.channel)
        fragment.startActivity(userInfo)
    }
}
