/*
 * Stateless action that shows the publish sheet dialog over the invoking activity.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.utils.DialogUtils

internal object PublishAlbumAction : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        DialogUtils.showPublishSheet(activity)
    }
}
