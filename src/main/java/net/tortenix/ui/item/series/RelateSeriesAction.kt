/*
 * Opens a hobby list of entries related to both the current record and a chosen series. It builds
 * a JSON array of two {"id": …} objects, the activity's recordId first and then seriesId, and
 * passes its string form and a title to HobbyListActivity.startBySeriesList.
 */
package net.tortenix.ui.item.series

import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.utils.ItemHelper
import org.json.JSONArray
import org.json.JSONObject

class RelateSeriesAction(private val activity: SeriesDetailActivity) : (Long, Int, String) -> Unit {
    override fun invoke(seriesId: Long, _index: Int, seriesName: String) {
        val jsonArray = JSONArray()
        val relate0 = JSONObject()
        relate0.put("id", activity.recordId)
        jsonArray.put(relate0)
        val relate2 = JSONObject()
        relate2.put("id", seriesId)
        jsonArray.put(relate2)
        // The title is the item name, then "同", then the series name, then "相关条目", with both names
        // passed through safeTitle; for example, A and B give A同B相关条目.
        HobbyListActivity.Companion.startBySeriesList(
            activity,
            jsonArray.toString(),
            activity.safeTitle(
                ItemHelper.resolveItemName(
                    activity.itemObject
                )
            ) + "同" + activity.safeTitle(seriesName) + "相关条目"
        )
    }
}
