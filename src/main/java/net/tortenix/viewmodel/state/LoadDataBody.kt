/*
 * Builds a tab's first screen as one flat JSONArray in which each section header object (title,
 * query params, icon resource, titleType) is followed directly by that section's items. It runs up
 * to four queries in order on the IO dispatcher: upcoming releases, recent shipments,
 * recommendations, and, only when recommendations fail or come back empty, a top-rated list. A
 * failed or empty section adds nothing, not even a header. The holder's hasMore flag and page
 * counter are left ready for later paging, and the result is published through its state fields
 * and setItems.
 */
package net.tortenix.viewmodel.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.utils.DateUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

suspend fun loadDataBody(tabItemHolder: TabItemHolder, category: String) {
    try {
        val all = JSONArray()
        // 即将发售
        var params = ApiClient.toParams(
            "order", "hits7Day",
            "page", 1,
            "pageSize", 6,
            "category", category,
            "hasShopItem", 1,
        )
        val nextMonth = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.MONTH, 2) // 取当月2月后发售的
        }
        params.put("releaseStart", DateUtils.formatDate(nextMonth.time, "yyyy-MM-dd"))
        // Snapshot taken after releaseStart is added, then stored in the section header so the
        // header carries the exact query that filled it.
        val startDateParam = params.toJSON()
        var result = withContext(Dispatchers.IO) { tabItemHolder.bookingsResult(params) }
        if (result.isSuccess) {
            var list = result.getJSONArray("list")
            if (list != null && list.length() > 0) {
                val holder = JSONObject().apply {
                    put("title", "热门预定")
                    put("params", startDateParam)
                    put("coverIds", R.drawable.ic_popular_reservation)
                    put("titleType", 1)
                }
                all.put(holder)
                val len = list.length()
                for (i in 0 until len) {
                    all.put(list.getJSONObject(i))
                }
            }
        }

        // 存在出货的
        params = ApiClient.toParams(
            "order", "hits7Day",
            "page", 1,
            "pageSize", 6,
            "category", category,
            "hasShopItem", 1,
        )
        val calendar = Calendar.getInstance().apply {
            time = Date()
        }
        params.put("releaseEnd", DateUtils.formatDate(calendar.time, "yyyy-MM-dd"))
        // releaseEnd is formatted before this subtraction, so the window runs from the same day
        // three months back up to today.
        calendar.add(Calendar.MONTH, -3)
        params.put("releaseStart", DateUtils.formatDate(calendar.time, "yyyy-MM-dd"))
        val endDateParam = params.toJSON()
        result = withContext(Dispatchers.IO) { tabItemHolder.shippingResult(params) }
        if (result.isSuccess) {
            val list = result.getJSONArray("list")
            if (list != null && list.length() > 0) {
                val holder = JSONObject().apply {
                    put("title", "热门出荷")
                    put("params", endDateParam)
                    put("coverIds", R.drawable.ic_shipment)
                    put("titleType", 1)
                }
                all.put(holder)
                val len = list.length()
                for (i in 0 until len) {
                    all.put(list.getJSONObject(i))
                }
            }
        }

        // 推荐数据
        result = withContext(Dispatchers.IO) { loadMoreRecommendResult(tabItemHolder, category) }
        var recommendCount = 0
        if (result.isSuccess) {
            val list = result.getJSONArray("list")
            // A null list counts as zero, which sends the code into the top-rated fallback below.
            recommendCount = list?.length() ?: 0
            if (list != null && list.length() > 0) {
                val recommendHolder = JSONObject().apply {
                    put("title", "推荐")
                    put("coverIds", R.drawable.ic_recommend)
                    put("titleType", 2)
                }
                // Set only when recommendations exist, so later paging continues the recommend
                // list.
                tabItemHolder.hasMore = true;
                all.put(recommendHolder)
                val len = list.length()
                for (i in 0 until len) {
                    all.put(list.getJSONObject(i))
                }
            }
        }

        // 如果没有推荐内容，显示好评榜
        if (!(result.isSuccess && recommendCount != 0)) {
            tabItemHolder.hasMore = false;
            // loadMoreTopResult reads page, so it is reset here to fetch the first page.
            tabItemHolder.page = 1;
            result = withContext(Dispatchers.IO) { loadMoreTopResult(tabItemHolder, category) }
            if (result.isSuccess) {
                val list = result.getJSONArray("list")
                if (list != null && list.length() > 0) {
                    val topHolder = JSONObject().apply {
                        put("title", "好评TOP")
                        put("coverIds", R.drawable.ic_recommend)
                        put("titleType", 2)
                    }
                    all.put(topHolder)
                    val len = list.length()
                    for (i in 0 until len) {
                        all.put(list.getJSONObject(i))
                    }
                }
            }
        }
        // Header rows count too: two full six-item sections plus their headers give 14, so true;
        // one such section gives 7, so false.
        tabItemHolder._hasMoreState.value = all.length() >= 10
        tabItemHolder._loadingState.value = true
        // Reads the items built by this load, which replace the current items on the next line.
        tabItemHolder.setEmpty(all.length() == 0)
        tabItemHolder.setItems(all)
    } catch (e: Exception) {
        // On failure the error is printed and none of the holder's states or items are changed.
        e.printStackTrace()
    }
}
