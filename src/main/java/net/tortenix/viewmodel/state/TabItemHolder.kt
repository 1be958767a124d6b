/*
 * Holds the list state for one category tab and fills it from network requests. loadMore picks one
 * of two paged endpoints depending on hasMore and runs the request on the IO dispatcher. It then
 * publishes the batch through itemsLiveData along with the hasMore, loading and empty flags.
 * onLoad separately builds a sectioned list of titled hobby and work entries for
 * listItemsLiveData. Both paging paths share the page counter and advance it before each request,
 * so call order decides which page is requested.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

class TabItemHolder : BaseViewModel() {

    companion object {
        // Appends the items ordered by category priority; items of the same category keep their original order
        private fun sortAndAppend(target: JSONArray, list: JSONArray?) {
            // Null or empty input appends nothing and leaves target untouched.
            if (list == null || list.length() == 0) return
            // Ranks follow this map rather than the numeric ids, giving the order 100, 200, 500,
            // then 300.
            val categoryOrder = mapOf(100 to 0, 200 to 1, 500 to 2, 300 to 3)
            val pairs = mutableListOf<Pair<Int, JSONObject>>()
            for (i in 0 until list.length()) {
                pairs.add(Pair(i, list.getJSONObject(i)))
            }
            // For categoryIds 300, 100, 999, 100 at indices 0 to 3, the ranks are 3, 0, MAX_VALUE
            // and 0, so the appended order is index 1, 3, 0, 2.
            pairs.sortWith(IndexTieBreakComparator(CategoryOrderComparator(categoryOrder)))
            for (p in pairs) {
                target.put(p.second)
            }
        }
    }

    private class CategoryOrderComparator(private val map: Map<Int, Int>) : Comparator<Pair<Int, JSONObject>> {
        override fun compare(o1: Pair<Int, JSONObject>, o2: Pair<Int, JSONObject>): Int {
            // A missing categoryId reads as -1, and any id absent from the map ranks as
            // Int.MAX_VALUE, so unknown categories sort after all known ones.
            val c1 = map[o1.second.optInt("categoryId", -1)] ?: Int.MAX_VALUE
            val c2 = map[o2.second.optInt("categoryId", -1)] ?: Int.MAX_VALUE
            return c1.compareTo(c2)
        }
    }

    private class IndexTieBreakComparator(private val comparator: Comparator<Pair<Int, JSONObject>>) : Comparator<Pair<Int, JSONObject>> {
        override fun compare(o1: Pair<Int, JSONObject>, o2: Pair<Int, JSONObject>): Int {
            val c = comparator.compare(o1, o2)
            // Falling back to the original index makes equal ranks keep input order without
            // relying on the sort being stable.
            return if (c == 0) o1.first.compareTo(o2.first) else c
        }
    }

    /**
     * Starts at 1 and is incremented before each request, so the first loadMore asks for page 2.
     */
    var page = 1

    /**
     * Holds only the latest batch, because each loadMore replaces the value rather than appending
     * to it.
     */
    private val _itemsLd = MutableLiveData(JSONArray())
    val itemsLiveData: LiveData<JSONArray> = _itemsLd

    private val _listItemsLd = MutableLiveData(JSONArray())
    val listItemsLiveData: LiveData<JSONArray> = _listItemsLd

    var hasMore = true

    private val _emptyState = MutableStateFlow(false)
    val emptyStateFlow: StateFlow<Boolean> = _emptyState

    val _hasMoreState = MutableStateFlow(true)
    val hasMoreFlow: StateFlow<Boolean> = _hasMoreState

    val _loadingState = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loadingState

    fun loadData(category: String) {
        launch {
            loadDataBody(this@TabItemHolder, category)
        }
    }

    fun loadMore(category: String) {
        launch {
            try {
                val items = JSONArray()
                // While hasMore is true, recommendResult advances page itself; the other branch
                // advances it here before topResult reads it.
                if (hasMore) {
                    val result = withContext(Dispatchers.IO) {
                        recommendResult(category)
                    }
                    // A failed result leaves items empty, which then sets hasMoreFlow to false.
                    if (result.isSuccess()) {
                        val list = result.getJSONArray("list")
                        for (i in 0 until list.length()) {
                            items.put(list.getJSONObject(i))
                        }
                    }
                } else {
                    page += 1
                    val result = withContext(Dispatchers.IO) {
                        topResult(category)
                    }
                    if (result.isSuccess()) {
                        val list = result.getJSONArray("list")
                        if (list != null && list.length() > 0) {
                            for (i in 0 until list.length()) {
                                items.put(list.getJSONObject(i))
                            }
                        }
                    }
                }
                // True only when this batch returned at least one item, whichever endpoint
                // produced it.
                _hasMoreState.value = items.length() > 0
                _loadingState.value = false
                // Empty state reflects the list shown once this page is appended to it
                _emptyState.value = _emptyState.value && items.length() == 0
                _itemsLd.value = items
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onLoad() {
        launch {
            val result = withContext(Dispatchers.IO) {
                onLoadResult()
            }
            // On failure nothing is published, and listItemsLiveData keeps its previous value.
            if (result.isSuccess()) {
                val obj = result.getJSONObject("obj")
                val newWorks = JsonArrayUtil.getJSONArray(obj, "works")
                val newHobbys = JsonArrayUtil.getJSONArray(obj, "hobby")
                val items = JSONArray()
                // Each section is a title object marked by titleType followed by its entries.
                // Hobbies come first, sorted by category, and works keep the order they arrived
                // in. If both are empty, an empty array is published.
                if (newHobbys != null && newHobbys.length() > 0) {
                    val hobbyTitle = JSONObject()
                    hobbyTitle.put("title", "周边")
                    hobbyTitle.put("titleType", "hobby")
                    items.put(hobbyTitle)
                    sortAndAppend(items, newHobbys)
                }
                if (newWorks != null && newWorks.length() > 0) {
                    val workTitle = JSONObject()
                    workTitle.put("title", "作品")
                    workTitle.put("titleType", "works")
                    items.put(workTitle)
                    for (i in 0 until newWorks.length()) {
                        items.put(newWorks.getJSONObject(i))
                    }
                }
                _listItemsLd.value = items
            }
        }
    }

    fun setItems(array: JSONArray) { _itemsLd.value = array }
    fun setEmpty(isEmpty: Boolean) { _emptyState.value = isEmpty }

    fun bookingsResult(param: ApiParams): ApiResult {
        return ApiClient.post2("api/hobby/query-v2", param)
    }

    fun shippingResult(param: ApiParams): ApiResult {
        return ApiClient.post2("api/hobby/query-v2", param)
    }

    private fun recommendResult(category: String): ApiResult {
        page++
        return if (category != "10000") {
            ApiResult.error("")
        } else {
            ApiClient.getWithParams("api/recommend/hobby/list", ApiClient.toParams(
                "category", category,
                "page", page
            ).hashMap)
        }
    }

    private fun topResult(category: String): ApiResult {
        // Requests the current page with 21 items per page, filtered by the given category.
        return ApiClient.post2("api/hobby/query-v2", ApiClient.toParams(
            "order", "hitsDay",
            "page", page,
            "pageSize", 21,
            "category", category,
            "order", "rating"
        ));
    }

}
