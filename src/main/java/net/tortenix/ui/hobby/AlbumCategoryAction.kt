/*
 * Opens the category upload sheet for the given category id, passing a one-element JSON array that
 * holds the activity's current node id.
 */
package net.tortenix.ui.hobby

import net.tortenix.utils.DialogUtils
import org.json.JSONArray
import org.json.JSONObject

internal class AlbumCategoryAction(
    private val activity: HobbyDetailActivity,
    private val categoryId: Int
) : () -> Unit {

    override fun invoke() {
        val items = JSONArray().apply {
            put(JSONObject().apply {
                put("id", activity.nodeId)
            })
        }
        DialogUtils.showCategoryUploadSheet(
            activity,
            categoryId,
            items.toString()
        )
    }
}
