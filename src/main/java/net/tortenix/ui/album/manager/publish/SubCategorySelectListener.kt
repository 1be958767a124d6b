/*
 * Final step of the two-level category menu. It records the chosen child's categoryId and name in
 * the activity's view model.
 */
package net.tortenix.ui.album.manager.publish

import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject

class SubCategorySelectListener(private val activity: AlbumSharingActivity) : (JSONObject) -> Unit {
    override fun invoke(selected: JSONObject) {
        val state = activity.mViewModel
        val categoryId = JsonArrayUtil.getInt(selected, "categoryId")
        val name = JsonArrayUtil.getString(selected, "name")
        state.selectCategory(categoryId, name)
    }
}
