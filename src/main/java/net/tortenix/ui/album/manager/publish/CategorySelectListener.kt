package net.tortenix.ui.album.manager.publish

import callback.IntCallback
import net.tortenix.utils.JsonUtils
import org.json.JSONObject

/**
 * Records the picked category's id and name from the menu entry in the activity state.
 */
class CategorySelectListener(private val activity: AlbumSharingActivity) : IntCallback {
    override fun invoke(selected: JSONObject) {
        val state = AlbumSharingActivity.getStateOf(activity)
        val categoryId = JsonUtils.getInt(selected, "categoryId")
        val name = JsonUtils.getString(selected, "name")
        state.selectCategory(categoryId, name)
    }
}
