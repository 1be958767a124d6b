package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda
import net.tortenix.utils.DialogUtils

/**
 * A stateless singleton that only shows the publish dialog on the given activity.
 */
internal object PublishAlbumAction : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        DialogUtils.showPublishSheet(activity)
    }
}
