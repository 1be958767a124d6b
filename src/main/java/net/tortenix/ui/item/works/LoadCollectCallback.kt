/*
 * Callback that ignores its Activity argument and opens the collect screen for the detail
 * activity's itemId and categoryId, handing over the activity's resultLauncher.
 */
package net.tortenix.ui.item.works

import android.app.Activity
import net.tortenix.ui.collect.CollectWorksActivity

class LoadCollectCallback(private val activity: WorksDetailActivity) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        CollectWorksActivity.launch(
            activity,
            activity.resultLauncher,
            activity.itemId,
            activity.categoryId
        )
    }
}
