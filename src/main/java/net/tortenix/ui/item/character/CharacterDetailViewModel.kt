/*
 * Holds the data for a character detail screen. Each load method requests one endpoint and writes
 * the response into its own LiveData through setResult, with a key that names the part of the
 * payload to keep. Most loads use ApiClient callbacks. loadPosts runs a blocking request on the IO
 * dispatcher inside a coroutine. The loads do not depend on one another and can run in any order.
 * Each one overwrites only its own LiveData.
 */
package net.tortenix.ui.item.character

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import state.Resource
import state.setResult

class CharacterDetailViewModel : BaseViewModel() {

    val characterDetail = MutableLiveData<Resource<JSONObject>>()
    /**
     * Starts false and is set again each time a detail response arrives.
     */
    val favorite = MutableLiveData(false)
    val worksList = MutableLiveData<Resource<JSONArray>>()
    val hobbyList = MutableLiveData<Resource<JSONArray>>()
    val taobaoList = MutableLiveData<Resource<JSONArray>>()
    val albumList = MutableLiveData<Resource<JSONArray>>()
    val charactarList = MutableLiveData<Resource<JSONArray>>()
    val relationHome = MutableLiveData<Resource<JSONObject>>()
    /**
     * Private backing field. The public imageList exposes it as read-only LiveData, and the same
     * pattern is used for posts.
     */
    private val _imageList = MutableLiveData<Resource<JSONArray>>()
    val imageList: LiveData<Resource<JSONArray>>
        get() = _imageList
    private val _postsList = MutableLiveData<Resource<JSONArray>>()
    val postsList: LiveData<Resource<JSONArray>>
        get() = _postsList

    fun loadDetail(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/get",
            ApiClient.toMap("charactarId", characterId)
        ) { onDetailResult(it) }
    }

    /**
     * Success reads "isAddFav" from the response data. Failure resets the flag to false, so a
     * favorite state from an earlier load is not kept.
     */
    private fun onDetailResult(result: ApiResult) {
        characterDetail.setResult(result, dataKey = "charactar")
        if (result.isSuccess) {
            favorite.value = JsonArrayUtil.getBoolean(result.data, "isAddFav")
        } else {
            favorite.value = false
        }
    }

    fun loadWorks(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/works/get",
            ApiClient.toMap("charactarId", characterId)
        ) { onWorksResult(it) }
    }

    private fun onWorksResult(result: ApiResult) {
        worksList.setResult(result, listKey = "worksList")
    }

    fun loadAlbum(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/album/get",
            ApiClient.toMap("charactarId", characterId)
        ) { onAlbumResult(it) }
    }

    private fun onAlbumResult(result: ApiResult) {
        albumList.setResult(result, listKey = "albumList")
    }

    fun loadRelation(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/relation/home/get",
            ApiClient.toMap("charactarId", characterId, "includeSpoiler", 1)
        ) { onRelationResult(it) }
    }

    private fun onRelationResult(result: ApiResult) {
        // No dataKey or listKey is passed, so setResult uses its defaults for the relation
        // payload.
        relationHome.setResult(result)
    }

    /**
     * The blocking getWithParams call runs on Dispatchers.IO. setResult runs only after
     * withContext returns, back on the launch dispatcher. If an exception occurs, it is reported
     * under its tag, and postsList keeps its previous value, so observers get no new state.
     */
    fun loadPosts(itemType: String, itemId: Int) {
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/posts/item-posts", ApiClient.toMap("relateItemId", itemId, "relateItemType", itemType))
                }
                _postsList.setResult(result, listKey = "list")
            } catch (e: Exception) {
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }

    /**
     * The character is sent as the nodeId under the "charactar" key. It asks for the first page of
     * 9 entries, ordered by "hits7Day". The page is passed as the string "1".
     */
    fun loadHobby(nodeId: Long) {
        ApiClient.postAsync(
            "api/hobby/query-v2",
            ApiClient.toParams("charactar", nodeId, "page", "1", "pageSize", 9, "order", "hits7Day")
        ) { onHobbyResult(it) }
    }

    private fun onHobbyResult(result: ApiResult) {
        hobbyList.setResult(result, listKey = "list")
    }

    fun loadTaobao(nodeId: Long) {
        // Asks for up to 10 goods for the given nodeId. The list is read from "taobaoList".
        ApiClient.getAsyncWithParams(
            "api/goods/tb/more-v2",
            ApiClient.toMap("nodeId", nodeId, "pageSize", 10)
        ) { onTaobaoResult(it) }
    }

    private fun onTaobaoResult(result: ApiResult) {
        taobaoList.setResult(result, listKey = "taobaoList")
    }

    fun loadImages(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/image/get",
            ApiClient.toMap("charactarId", characterId)
        ) { onImagesResult(it) }
    }

    private fun onImagesResult(result: ApiResult) {
        _imageList.setResult(result, listKey = "imageList")
    }


    /**
     * Asks for up to 10 related characters. The list is read from "charactarList".
     */
    fun loadRelevant(characterId: Int) {
        ApiClient.getAsyncWithParams(
            "api/charactar/relevant/get",
            ApiClient.toMap("charactarId", characterId, "pageSize", 10)
        ) { onRelevantResult(it) }
    }

    private fun onRelevantResult(result: ApiResult) {
        charactarList.setResult(result, listKey = "charactarList")
    }
}
