/*
 * Logs a user_entrance analytics event, then starts the user collection screen for the profile
 * with a fixed tab category of 10000.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.content.Intent
import net.tortenix.ui.user.collect.UserCollectActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil

internal class CollectAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AnalyticsUtils.trackEvent(activity, "user_entrance", "周边收藏")
        val intent = Intent(fragment.context, UserCollectActivity::class.java)
        intent.putExtra("tabCategory", 10000)
        // The id is converted with toLong so the extra is stored as a long and not as some other
        // numeric type.
        intent.putExtra("userNodeId", JsonArrayUtil.getLong(fragment.userData, "id").toLong())
        fragment.startActivity(intent)
    }
}
