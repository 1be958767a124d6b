/*
 * Loads and holds the data for a vendor detail screen: each method sends one ApiClient request and
 * publishes the outcome as a Resource into its own LiveData holder. Callback-based loads hand the
 * result to LiveDataUtils.postResult with the key under which the list sits in the response.
 * loadMyVotes, updateMyVotes and loadPosts instead start a coroutine with launch and run the
 * ApiClient call on Dispatchers.IO. The holders are independent, so loads can run in any order;
 * switchAsk is the one method that chains into another, refreshing askTopList after a successful
 * switch.
 */
package net.tortenix.ui.discovery.vendor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.base.network.AppException
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import state.LiveDataUtils
import state.Resource

class VendorDetailViewModel : BaseViewModel() {
    val seriesList = MutableLiveData<Resource<JSONArray>>()
    val worksList = MutableLiveData<Resource<JSONArray>>()
    val askTopList = MutableLiveData<Resource<JSONArray>>()
    private val _tagList = MutableLiveData<Resource<JSONArray>>()
    private val _myVotes = MutableLiveData<Resource<JSONObject>>()
    val companyList = MutableLiveData<Resource<JSONArray>>()
    val taobaoList = MutableLiveData<Resource<JSONArray>>()
    val hobbyList = MutableLiveData<Resource<JSONArray>>()
    private val _postList = MutableLiveData<Resource<JSONArray>>()
    val postList: LiveData<Resource<JSONArray>>
        get() = _postList
    private val actionSuccess = MutableLiveData<Resource<Boolean>>()

    fun loadSeries(companyNodeId: Long) {
        val params = ApiClient.toParams(
            "companyNodeId", companyNodeId,
            "pageSize", 9,
            "page", 1
        )
        // The cached variant is given 60 as its cache argument; only the first nine series of page
        // 1 are requested.
        ApiClient.getAsyncWithParamsCached("api/company/series", params.hashMap, 60) { result ->
            LiveDataUtils.postResult(seriesList, result, listKey = "seriesList")
        }
    }

    fun loadWorks(nodeId: Int) {
        ApiClient.getAsyncWithParams("api/company/works/get", ApiClient.toMap("companyId", nodeId, "pageSize", 8)) { result ->
            LiveDataUtils.postResult(worksList, result, listKey = "worksList")
        }
    }

    fun loadAskTop(nodeId: Long) {
        ApiClient.getAsyncWithParams("api/ask/top", ApiClient.toMap("itemNodeId", nodeId)) { result ->
            if (result.isSuccess) {
                // Failed results are dropped, so askTopList keeps its previous value and observers
                // receive no failure state.
                LiveDataUtils.postResult(askTopList, result, listKey = "list")
            }
        }
    }

    fun switchAsk(nodeId: Long) {
        ApiClient.getAsyncWithParams("api/ask/switch", ApiClient.toMap("nodeId", nodeId)) { result ->
            if (result.isSuccess) {
                // The boolean under "obj" decides the refresh: only when it is true are the top
                // asks for the same nodeId reloaded; a false value or a failed request leaves
                // askTopList untouched.
                val success = JsonArrayUtil.getBoolean(result.data, "obj")
                if (success) {
                    loadAskTop(nodeId)
                }
            }
        }
    }

    fun loadCompanyList(companyNodeId: Long) {
        val params = ApiClient.toParams(
            "companyNodeId", companyNodeId,
            "lastId", 0
        )
        ApiClient.getAsyncWithParams("api/user-action/company/list", params.hashMap) { result ->
            LiveDataUtils.postResult(companyList, result, listKey = "list")
        }
    }

    fun loadTags(companyId: Int) {
        ApiClient.getAsyncWithParams("api/company/tag/display", ApiClient.toMap("companyId", companyId)) { result ->
            LiveDataUtils.postResult(_tagList, result, listKey = "list")
        }
    }
    
    val tagData: LiveData<Resource<JSONArray>> = _tagList
    
    fun loadMyVotes(companyId: Int) {
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/company/tag/myVotes", ApiClient.toMap("companyId", companyId))
                }
                if (result.isSuccess) {
                    // A success with null data makes the !! throw; the catch below reports it, and
                    // _myVotes is not updated.
                    _myVotes.value = Resource.Success(result.data!!)
                } else {
                    // Every non-success result becomes a Failure with code -1 and this fixed
                    // message.
                    _myVotes.value = Resource.Failure(AppException(-1, "数据获取格式失败"))
                }
            } catch (e: Exception) {
                // Exceptions are only reported, so observers keep whatever _myVotes held before.
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }

    fun updateMyVotes(companyId: Int, array: JSONArray, isSuccess: (Boolean, String) -> Unit) {
        launch {
            try {
                val selectArray = ArrayList<Int>()
                val startArray = JSONArray()
                // Each tag object goes into one of two lists, and non-object entries are skipped;
                // e.g. [{"id":3,"score":4},{"id":5,"selected":true},{"id":6}] yields one scored
                // entry for id 3 and normalTagIds "[5]", while id 6 is sent nowhere.
                for (index in 0 until array.length()) {
                    val tag = array.optJSONObject(index) ?: continue
                    // A tag that has a score is sent as a scored tag even if it is also marked
                    // selected.
                    if (tag.has("score")) {
                        startArray.put(JSONObject().put("id", tag.optInt("id")).put("score", tag.optInt("score")))
                    } else if (tag.optBoolean("selected")) {
                        selectArray.add(tag.optInt("id"))
                    }
                }
                val result = withContext(Dispatchers.IO) {
                    ApiClient.post2("api/company/tag/vote", ApiClient.toParams(
                        "companyId", companyId,
                        "normalTagIds", selectArray.toString(),
                        "scoreTagIds", startArray.toString()
                    ))
                }
                // The callback receives the request's success flag and the response's "msg", or an
                // empty string when there is no response data.
                isSuccess(result.isSuccess, result.data?.optString("msg") ?: "")
            } catch (e: Exception) {
                // Any exception, including one from building the lists, is passed to the callback
                // as false with its message.
                isSuccess(false, e.message ?: "")
            }
        }
    }

    val myVotesData: LiveData<Resource<JSONObject>>
        get() = _myVotes
    
    // 获取厂家淘货列表
    fun loadTaobaoList(nodeId: Long) {
        val params = ApiClient.toParams(
            "nodeId", nodeId,
            "page", 1,
            "pageSize", 10
        )
        ApiClient.postAsyncCached("api/goods/tb/more-v2", params, 60) { result ->
            LiveDataUtils.postResult(taobaoList, result, listKey = "taobaoList")
        }
    }
    
    // 获取厂家周边列表
    fun loadHobbies(nodeId: Long, itemType: String) {
        val params = ApiClient.toParams(
            "id", nodeId,
            "itemType", itemType,
            "pageSize", 9
        )
        ApiClient.postAsyncCached("api/item/relate/hobby", params, 60) { result ->
            LiveDataUtils.postResult(hobbyList, result, listKey = "hobbys")
        }
    }

    fun loadPosts(itemType: String, itemId: Int) {
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/posts/item-posts", ApiClient.toMap("relateItemId", itemId, "relateItemType", itemType))
                }
                // The same postResult mapping as the callback loads is applied here to the result
                // returned by the coroutine call.
                LiveDataUtils.postResult(_postList, result, listKey = "list")
            } catch (e: Exception) {
                // Errors are only reported under the same tag as loadMyVotes; _postList keeps its
                // previous value.
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }
}
