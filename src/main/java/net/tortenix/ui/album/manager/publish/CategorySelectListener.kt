/*
 * Callback for picking a category from a JSON item. It reads the item's categoryId and name and
 * records both through selectCategory on the activity's view model.
 */
package net.tortenix.ui.album.manager.publish

import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject

class CategorySelectListener(private val activity: AlbumSharingActivity) : (JSONObject) -> Unit {
    override fun invoke(selected: JSONObject) {
        val state = activity.mViewModel
        val categoryId = JsonArrayUtil.getInt(selected, "categoryId")
        val name = JsonArrayUtil.getString(selected, "name")
        state.selectCategory(categoryId, name)
    }
}
