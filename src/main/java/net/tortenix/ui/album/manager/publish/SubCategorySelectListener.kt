package net.tortenix.ui.album.manager.publish

import callback.IntCallback
import net.tortenix.utils.JsonUtils
import org.json.JSONObject

/**
 * Handles a pick from the second-level menu; the child's id and name become the category.
 */
class SubCategorySelectListener(private val activity: AlbumSharingActivity) : IntCallback {
    override fun invoke(selected: JSONObject) {
        val state = AlbumSharingActivity.getStateOf(activity)
        val categoryId = JsonUtils.getInt(selected, "categoryId")
        val name = JsonUtils.getString(selected, "name")
        state.selectCategory(categoryId, name)
    }
}
