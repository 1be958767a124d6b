/*
 * Opens the picture gallery at the tapped position, starting from the official pictures already in
 * the loaded result. Further pages come from the related-pictures endpoint in pages of 6.
 */
package net.tortenix.ui.hobby

import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import org.json.JSONObject
import state.Resource

internal class OfficialPicsAction(
    private val activity: HobbyDetailActivity,
    private val result: Resource<JSONObject>
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        PictureGalleryActivity.startWithData(
            activity,
            JsonArrayUtil.getJSONArray((result as Resource.Success).data, "official"),
            position,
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
                6,
                "order",
                "top"
            )
        )
    }
}
