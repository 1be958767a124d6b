/*
 * Handles a pick from the top-level category menu. It scans the activity's full choice list for
 * items whose parentId equals the group's categoryId. A group with no children is selected
 * directly in the view model. Otherwise a second menu of those children is shown, anchored to the
 * view, and SubCategorySelectListener records the final pick.
 */
package net.tortenix.ui.album.manager.publish

import android.view.View
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class GroupSelectListener(
    private val activity: AlbumSharingActivity,
    private val proxy: AlbumSharingActivity.Proxy,
    private val view: View
) : (JSONObject) -> Unit {
    override fun invoke(group: JSONObject) {
        val categoryId = JsonArrayUtil.getInt(group, "categoryId")
        // Collect the children of the chosen group
        val subCategories = JSONArray()
        for (i in 0 until activity.choices.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(activity.choices, i)
            // Matches only direct children, so grandchildren are never collected.
            if (JsonArrayUtil.getInt(item, "parentId") == categoryId) {
                subCategories.put(item)
            }
        }
        if (subCategories.length() == 0) {
            val state = activity.mViewModel
            val name = JsonArrayUtil.getString(group, "name")
            state.selectCategory(categoryId, name)
            return
        }
        proxy.showMenuDialog(subCategories, view, group, SubCategorySelectListener(activity))
    }
}
