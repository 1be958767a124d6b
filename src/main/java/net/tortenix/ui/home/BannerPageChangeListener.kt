/*
 * Sends a views log when a banner page is selected. The log goes out at most once per item while
 * the same JSONArray is in use, because an isShow flag is written back into that array.
 */
package net.tortenix.ui.home

import com.youth.banner.listener.OnPageChangeListener

import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray

class BannerPageChangeListener(
    private val items: JSONArray
) : OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val item = JsonArrayUtil.getJSONObjectAt(items, position)
        val isShown = JsonArrayUtil.getBoolean(item, "isShow")
        // Log each banner view only once
        if (!isShown) {
            val bannerId = JsonArrayUtil.getInt(item, "id")
            AliLogViewsSingle.sendLog(
                "views_log_v3",
                bannerId,
                1,
                JsonArrayUtil.getInt(item, "advertType"),
                JsonArrayUtil.getIntOrDefault(item, "corpId", -1)
            )
            // Without this write, every return to the same position would send another views log.
            item.put("isShow", true)
        }
    }
}
