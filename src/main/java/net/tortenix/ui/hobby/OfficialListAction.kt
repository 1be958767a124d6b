/*
 * Opens the picture list for the hobby item's official pictures. The request goes to the
 * related-pictures endpoint with the activity's node and item ids, 20 per page, ordered by top.
 */
package net.tortenix.ui.hobby

import net.tortenix.ui.picture.PictureListActivity
import net.tortenix.web.ApiClient

internal class OfficialListAction(
    private val activity: HobbyDetailActivity
) : () -> Unit {

    override fun invoke() {
        PictureListActivity.launch(
            activity,
            null,
            0,
            "api/pic/list/relate-v2",
            ApiClient.toParams(
                "nodeId",
                activity.nodeId,
                "itemId",
                activity.itemId,
                "itemType",
                "hobby",
                "subType",
                "official",
                "pageSize",
                20,
                "order",
                "top"
            )
        )
    }
}
