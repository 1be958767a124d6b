/*
 * Backs a works detail screen, with one LiveData per section (season, episodes, albums, shop
 * items, hobby list, posts and five element category holders) filled from ApiClient requests.
 * Simple loaders hand ApiClient's callback result to LiveDataUtils.postResult; the others run
 * blocking requests in a coroutine inside withContext(Dispatchers.IO) and then update state.
 * setGleanEpisode and loadEpisodes only edit seasonData after loadSeason (or setSeasonData) has
 * stored a Resource.Success, and they change its JSONObject in place. The category holders are
 * filled by loadCharacters, then updateElements switches their selection and calls
 * loadOtherElements when the chosen entry has no children yet.
 */
package net.tortenix.ui.item.works

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import state.LiveDataUtils
import state.Resource

class WorksDetailViewModel : BaseViewModel() {

    /**
     * Collection state: addGlean passes the requested state to postResult, deleteGlean passes 0,
     * and setGleanState writes a Success directly.
     */
    val gleanState = MutableLiveData<Resource<Int>>()
    /**
     * Filled by loadSeason; setGleanEpisode and loadEpisodes act only while this holds
     * Resource.Success, mutating that payload and reassigning it so observers fire.
     */
    val seasonData = MutableLiveData<Resource<JSONObject>>()
    val elementsData = MutableLiveData<Resource<JSONArray>>()
    val makeWorks = MutableLiveData<Resource<JSONArray>>()
    val relationHome = MutableLiveData<Resource<JSONObject>>()
    val hobbyList = MutableLiveData<Resource<JSONArray>>()
    val shopItems = MutableLiveData<Resource<JSONArray>>()
    val albumList = MutableLiveData<Resource<JSONArray>>()
    val singleBooks = MutableLiveData<Resource<JSONArray>>()
    /**
     * Changed only through setHasElements; nothing in this class reads it.
     */
    val hasElements = MutableLiveData<Boolean>(false)
    /**
     * Each holder starts with categoryId and selectId both equal to its id and an empty list,
     * which is the state updateElements treats as "whole category selected" (elementId -1).
     */
    val characterCategory = MutableLiveData<JSONObject>(createCategory(40100))
    val sceneCategory = MutableLiveData<JSONObject>(createCategory(40200))
    val styleCategory = MutableLiveData<JSONObject>(createCategory(40300))
    val accessoryCategory = MutableLiveData<JSONObject>(createCategory(40400))
    val otherCategory = MutableLiveData<JSONObject>(createCategory(40500))
    /**
     * Only loadPosts writes here; outside code sees the read-only postsList.
     */
    private val _postsList = MutableLiveData<Resource<JSONArray>>()
    val postsList: LiveData<Resource<JSONArray>>
        get() = _postsList

    /**
     * Requests posts linked to the item and publishes the "list" array; any exception is only
     * reported, so _postsList keeps its previous value.
     */
    fun loadPosts(itemType: String, itemId: Int) {
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/posts/item-posts", ApiClient.toMap(
                        "relateItemId", itemId,
                        "relateItemType", itemType,
                    ))
                }
                LiveDataUtils.postResult(
                    _postsList,
                    result,
                    listKey = "list"
                )
            } catch (e: Exception) {
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }

    /**
     * Records a collection state for a Works item; on completion the requested state is passed to
     * postResult along with the result.
     */
    fun addGlean(itemId: Int, state: Int) {
        ApiClient.postAsync("api/works/glean/add", ApiClient.toParams(
            "itemId", itemId,
            "itemType", "Works",
            "state", state
        )) { result ->
            LiveDataUtils.postResult(gleanState, result, state)
        }
    }

    /**
     * Removes the collection entry; 0 is the value passed to postResult for gleanState.
     */
    fun deleteGlean(itemId: Int) {
        ApiClient.postAsync("api/works/glean/del", ApiClient.toParams(
            "itemId", itemId,
            "itemType", "Works"
        )) { result ->
            LiveDataUtils.postResult(gleanState, result, 0)
        }
    }

    /**
     * Marks or unmarks one episode on the server, mirrors the change in seasonData's watchRecord
     * on success, then calls block exactly once: with the server message on failure, or with a
     * fixed message for the add or remove direction.
     */
    fun setGleanEpisode(watched: Boolean, episodeId: Int, block: (String) -> Unit) {
        val url = if (watched) "api/works/glean/episode/add" else "api/works/glean/episode/del"
        ApiClient.postAsync(url, ApiClient.toParams("episodeId", episodeId)) { result ->
            if (result.isSuccess) {
                // If seasonData is not a Success yet, the server change still happens but no local
                // record is edited.
                val current = seasonData.value
                if (current is Resource.Success) {
                    val jo = current.data
                    var records = JsonArrayUtil.getJSONArray(jo, "watchRecord")
                    // A missing watchRecord becomes an empty array, which putValue stores back, so
                    // the key exists afterwards.
                    if (records == null) records = JSONArray()
                    if (!watched) {
                        // Removes only the first record with a matching itemId; break is also
                        // needed because remove shifts later indices. Example:
                        // [{itemId:5},{itemId:7}] with episodeId 7 removes index 1, leaving
                        // [{itemId:5}].
                        for (j in 0 until records.length()) {
                            val jr = records.getJSONObject(j)
                            if (JsonArrayUtil.getInt(jr, "itemId") == episodeId) {
                                records.remove(j)
                                break
                            }
                        }
                    } else {
                        // No duplicate check: marking the same episode watched twice appends two
                        // records.
                        val jr = JSONObject()
                        jr.put("itemId", episodeId)
                        records.put(jr)
                    }
                    JsonArrayUtil.putValue(jo, "watchRecord", records)
                    // jo was mutated in place; wrapping it in a new Success and assigning it is
                    // what notifies observers.
                    seasonData.value = Resource.Success(jo)
                }
            }
            if (!result.isSuccess) {
                block(result.msg)
            } else if (watched) {
                block("已标记为已看")
            } else {
                block("取消标记")
            }
        }
    }

    /**
     * Loads the first page of 10 albums from the "album" key.
     */
    fun loadAlbum(itemId: Int) {
        val params = ApiClient.toMap("worksId", itemId, "page", 1, "pageSize", 10)
        ApiClient.getAsyncWithParams("api/works/album/get", params) { result ->
            LiveDataUtils.postResult(albumList, result, listKey = "album")
        }
    }

    /**
     * Loads the first page of 10 single books from the "singleBooks" key.
     */
    fun loadSingleBooks(itemId: Int) {
        val params = ApiClient.toMap("worksId", itemId, "page", 1, "pageSize", 10)
        ApiClient.getAsyncWithParams("api/works/singleBooks/list", params) { result ->
            LiveDataUtils.postResult(singleBooks, result, listKey = "singleBooks")
        }
    }

    /**
     * Runs two requests in sequence and appends their entries to the matching category holders.
     * First-request entries carry a categoryId and the server's charactersElements; second-request
     * entries carry an elementId and an empty child list. Nothing is cleared first, so calling
     * this twice duplicates entries, and the second request runs even if the first fails.
     */
    fun loadCharacters(itemId: Int) {
        launch {
            val first = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/works/character/first/get-v2", ApiClient.toMap("worksId", itemId))
            }
            if (first.isSuccess) {
                val featured = first.getJSONArray("worksLinkCharacter")
                for (i in 0 until featured.length()) {
                    val item = featured.getJSONObject(i)
                    val categoryId = JsonArrayUtil.getInt(item, "categoryId")
                    val elementsList = JsonArrayUtil.getJSONArray(item, "charactersElements")
                    // category ids 40100..40500 map to the five category holders
                    val targetLiveData = when (categoryId) {
                        40100 -> characterCategory
                        40200 -> sceneCategory
                        40300 -> styleCategory
                        40400 -> accessoryCategory
                        40500 -> otherCategory
                        else -> null
                    }
                    // Entries whose categoryId is outside the five known ids are skipped.
                    targetLiveData?.let { live ->
                        val current = live.value
                        if (current == null) {
                            val newCategory = createCategory(40100)
                            JsonArrayUtil.getJSONArray(newCategory, "list").put(createCategoryWithList(categoryId, CategoryUtils.getDisplayName(categoryId), elementsList))
                            live.value = newCategory
                        } else {
                            JsonArrayUtil.getJSONArray(current, "list").put(createCategoryWithList(categoryId, CategoryUtils.getDisplayName(categoryId), elementsList))
                            // The list was appended in place; reassigning the same object triggers
                            // observers.
                            live.value = current
                        }
                    }
                }
            }

            // Because this runs after the first request, element entries always follow the
            // category-level entries within each holder's list.
            val all = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/works/element/all-v3", ApiClient.toMap("worksId", itemId))
            }
            if (all.isSuccess) {
                val elementList = all.getJSONObject("elementList")
                // Every key of elementList is walked, and each item is routed by its own
                // categoryId, not by the key.
                val it = elementList.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    val list = JsonArrayUtil.getJSONArray(elementList, key)
                    for (i in 0 until list.length()) {
                        val item = list.getJSONObject(i)
                        val categoryId = JsonArrayUtil.getInt(item, "categoryId")
                        val targetLiveData = when (categoryId) {
                            40100 -> characterCategory
                            40200 -> sceneCategory
                            40300 -> styleCategory
                            40400 -> accessoryCategory
                            40500 -> otherCategory
                            else -> null
                        }
                        targetLiveData?.let { live ->
                            val current = live.value
                            if (current == null) {
                                val newCategory = createCategory(40100)
                                // The empty child list means the first updateElements selecting
                                // this element will fetch its children through loadOtherElements.
                                JsonArrayUtil.getJSONArray(newCategory, "list").put(createElement(JsonArrayUtil.getInt(item, "id"), JsonArrayUtil.getString(item, "name")))
                                live.value = newCategory
                            } else {
                                JsonArrayUtil.getJSONArray(current, "list").put(createElement(JsonArrayUtil.getInt(item, "id"), JsonArrayUtil.getString(item, "name")))
                                live.value = current
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a holder: categoryId, selectId (initially the category itself), selectName from
     * CategoryUtils and an empty list of entries.
     */
    private fun createCategory(categoryId: Int): JSONObject {
        val res = JSONObject()
        res.put("categoryId", categoryId)
        res.put("selectId", categoryId)
        res.put("selectName", CategoryUtils.getDisplayName(categoryId))
        res.put("list", JSONArray())
        return res
    }

    /**
     * Category-level entry; updateElements matches entries that have a "categoryId" by that value,
     * and a non-empty list lets selection switch without a request.
     */
    private fun createCategoryWithList(categoryId: Int, selectName: String, list: JSONArray): JSONObject {
        val res = JSONObject()
        res.put("categoryId", categoryId)
        res.put("name", selectName)
        res.put("list", list)
        return res
    }

    /**
     * Element entry without categoryId, so updateElements matches it by elementId; its list starts
     * empty and is filled by loadOtherElements.
     */
    private fun createElement(elementsId: Int, name: String): JSONObject {
        val res = JSONObject()
        res.put("elementId", elementsId)
        res.put("name", name)
        res.put("list", JSONArray())
        return res
    }

    /**
     * Loads the first page of 10 episodes for the season and writes them into seasonData. A failed
     * request still replaces the "episode" array with an empty one, and the season object always
     * gets itemId set.
     */
    fun loadEpisodes(itemId: Int) {
        ApiClient.getAsyncWithParams("api/works/episode/get", ApiClient.toMap("seasonId", itemId, "page", 1, "pageSize", 10)) { result ->
            val now = seasonData.value
            if (now != null && now is Resource.Success) {
                var episodes = JSONArray()
                if (result.isSuccess) {
                    episodes = JsonArrayUtil.getJSONArray(result.getJSONObject("result"), "episode")
                }
                val success = now as Resource.Success<JSONObject>
                val season = JsonArrayUtil.getJSONObject(success.data, "season")
                JsonArrayUtil.putValue(season, "itemId", itemId)
                success.data.put("season", season)
                success.data.put("episode", episodes)
                seasonData.value = now
            }
        }
    }

    /**
     * Loads the first page of 10 shop items from the "shopItem" key.
     */
    fun loadShopItems(itemId: Int) {
        ApiClient.getAsyncWithParams("api/works/taobao/get", ApiClient.toMap("worksId", itemId, "page", 1, "pageSize", 10)) { result ->
            LiveDataUtils.postResult(shopItems, result, listKey = "shopItem")
        }
    }

    /**
     * Queries up to 9 hobby entries for the node, ordered by "hits7Day"; page is sent as the
     * string "1".
     */
    fun loadHobbyList(nodeId: Long) {
        ApiClient.postAsync("api/hobby/query-v2", ApiClient.toParams("works", nodeId, "page", "1", "pageSize", 9, "order", "hits7Day")) { result ->
            LiveDataUtils.postResult(hobbyList, result, listKey = "list")
        }
    }

    /**
     * Fetches up to 6 child items for elementId, appends them to that element's child list and
     * publishes a new holder carrying the given selectId and selectName. The new holder reuses the
     * same list array as the old one, so the append is visible through both. Example:
     * characterCategory selectId 40100 with entry {elementId:12, list:[]}; after this call with
     * elementId 12 and selectId 12, the entry holds up to 6 children and selectId becomes 12.
     */
    fun loadOtherElements(worksId: Int, categoryId: Int, elementId: Int, selectId: Int, selectName: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/works/character/element/get", ApiClient.toMap(
                    "worksId", worksId,
                    "elementId", elementId,
                    "categoryId", categoryId,
                    "page", 1,
                    "pageSize", 6
                ))
            }
            if (result.isSuccess) {
                val elementList = result.getJSONArray("elementList")
                val targetLiveData = when (categoryId) {
                    40100 -> characterCategory
                    40200 -> sceneCategory
                    40300 -> styleCategory
                    40400 -> accessoryCategory
                    40500 -> otherCategory
                    else -> null
                }
                targetLiveData?.let { target ->
                    val current = target.value
                    // A holder with no value is left untouched, as is the selection when the
                    // request fails.
                    if (current != null) {
                        val res = JSONObject()
                        res.put("categoryId", categoryId)
                        res.put("selectId", selectId)
                        res.put("selectName", selectName)
                        res.put("list", JsonArrayUtil.getJSONArray(current, "list"))
                        val list = JsonArrayUtil.getJSONArray(res, "list")
                        for (i in 0 until list.length()) {
                            val item = list.getJSONObject(i)
                            if (elementId == JsonArrayUtil.getInt(item, "elementId")) {
                                var childList = JsonArrayUtil.getJSONArray(item, "list")
                                if (childList == null) childList = JSONArray()
                                for (j in 0 until elementList.length()) {
                                    childList.put(JsonArrayUtil.getJSONObjectAt(elementList, j))
                                }
                            }
                        }
                        target.value = res
                    }
                }
            }
        }
    }

    /**
     * Switches a holder's selection to a category-level entry (elementId -1) or an element entry.
     * When the chosen entry already has children, only selectId and selectName change; otherwise
     * loadOtherElements fetches children and applies the selection afterwards.
     */
    fun updateElements(worksId: Int, category: Int, elementId: Int, selectName: String) {
        launch {
            val targetLiveData = when (category) {
                40100 -> characterCategory
                40200 -> sceneCategory
                40300 -> styleCategory
                40400 -> accessoryCategory
                40500 -> otherCategory
                else -> null
            }
            targetLiveData?.let { target ->
                target.value?.let { current ->
                    val identify = if (elementId == -1) category else elementId
                    // Selecting what is already selected does nothing, so no repeated fetch or
                    // extra observer update happens.
                    if (identify == JsonArrayUtil.getInt(current, "selectId")) return@launch
                    val list = JsonArrayUtil.getJSONArray(current, "list")
                    for (i in 0 until list.length()) {
                        val item = JsonArrayUtil.getJSONObjectAt(list, i)
                        // Entries from the first loadCharacters request are keyed by categoryId;
                        // entries from the second are keyed by elementId.
                        val cid = if (item.has("categoryId")) JsonArrayUtil.getInt(item, "categoryId") else JsonArrayUtil.getInt(item, "elementId")
                        if (cid == identify) {
                            val itemList = JsonArrayUtil.getJSONArray(item, "list")
                            if (itemList != null && itemList.length() > 0) {
                                val res = JSONObject()
                                res.put("categoryId", category)
                                res.put("selectId", identify)
                                res.put("selectName", selectName)
                                // The new holder keeps the existing list array, so loaded children
                                // are preserved across selection changes.
                                res.put("list", JsonArrayUtil.getJSONArray(target.value, "list"))
                                target.value = res
                            } else {
                                // Selection changes only after loadOtherElements succeeds, in its
                                // own coroutine.
                                loadOtherElements(worksId, category, elementId, identify, selectName)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the first page of 10 entries from the "makeWorks" key.
     */
    fun loadMakeWorks(itemId: Int) {
        val url = "api/works/makeWorks/home/get"
        val params = ApiClient.toMap("worksId", itemId, "page", 1, "pageSize", 10)
        ApiClient.getAsyncWithParams(url, params) { result ->
            LiveDataUtils.postResult(makeWorks, result, listKey = "makeWorks")
        }
    }

    /**
     * Posts the relation result without a list or data key.
     */
    fun loadRelation(itemId: Int) {
        ApiClient.getAsyncWithParams("api/works/relation/home/get", ApiClient.toMap("worksId", itemId)) { result ->
            LiveDataUtils.postResult(relationHome, result)
        }
    }

    /**
     * Passes "seasonHome" as the dataKey to postResult; episode and watch-record edits depend on
     * this having produced a Success.
     */
    fun loadSeason(itemId: Int) {
        ApiClient.getAsyncWithParams("api/works/season/home-v2/get", ApiClient.toMap("worksId", itemId)) { result ->
            LiveDataUtils.postResult(seasonData, result, dataKey = "seasonHome")
        }
    }

    /**
     * The setters below assign through value, which LiveData requires on the main thread, and
     * always store a Success.
     */
    fun setAlbumList(array: JSONArray) {
        albumList.value = Resource.Success(array)
    }

    fun setElementsData(array: JSONArray) {
        elementsData.value = Resource.Success(array)
    }

    fun setGleanState(state: Int) {
        gleanState.value = Resource.Success(state)
    }

    fun setShopItems(array: JSONArray) {
        shopItems.value = Resource.Success(array)
    }

    fun setHasElements(hasElements: Boolean) {
        this.hasElements.value = hasElements
    }

    fun setHobbyList(array: JSONArray) {
        hobbyList.value = Resource.Success(array)
    }

    fun setMakeWorks(array: JSONArray) {
        makeWorks.value = Resource.Success(array)
    }

    fun setSeasonData(obj: JSONObject) {
        seasonData.value = Resource.Success(obj)
    }
}
