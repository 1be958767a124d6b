/*
 * Backs a hobby detail screen by fetching its related content over the network and publishing each
 * kind of result through its own LiveData. Most load methods start a coroutine with the launch
 * extension, make their requests on the IO dispatcher and then write the outcome into one private
 * MutableLiveData. Callers observe the read-only getters and call the matching load method with
 * the node or item id. The loads share no state with each other. loadOfficial and loadRelate each
 * merge several sequential responses into one JSONObject.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import state.Resource
import state.setResult

class HobbyDetailRequest : BaseViewModel() {
    /**
     * Each stream is written only inside this class and handed out as plain LiveData, so observers
     * cannot push values into it.
     */
    private val albumData = MutableLiveData<Resource<JSONArray>>()
    private val officialData = MutableLiveData<Resource<JSONObject>>()
    private val relateData = MutableLiveData<Resource<JSONObject>>()
    private val goodsData = MutableLiveData<Resource<JSONArray>>()
    private val resaleCountData = MutableLiveData<Resource<JSONObject>>()
    private val postsData = MutableLiveData<Resource<JSONArray>>()

    fun getAlbumData(): LiveData<Resource<JSONArray>> {
        return albumData
    }

    fun getGoodsData(): LiveData<Resource<JSONArray>> {
        return goodsData
    }

    fun getOfficialData(): LiveData<Resource<JSONObject>> {
        return officialData
    }

    fun getPostsData(): LiveData<Resource<JSONArray>> {
        return postsData
    }

    fun getRelateData(): LiveData<Resource<JSONObject>> {
        return relateData
    }

    fun getResaleCountData(): LiveData<Resource<JSONObject>> {
        return resaleCountData
    }


    fun loadAlbum(itemNodeId: Long) {
        launch {
            val result = withContext(Dispatchers.IO) {
                // Asks for the first page of six album entries, ordered by "hits".
                ApiClient.post2(
                    "api/hobby/album",
                    ApiClient.toParams("id", itemNodeId, "page", 1, "pageSize", 6, "order", "hits")
                )
            }
            // listKey names the array in the response that setResult picks out for albumData.
            albumData.setResult(result, listKey = "list")
        }
    }

    fun loadDetailAdvert(outAdvert: () -> Unit, inner: (JSONObject) -> Unit) {
        try {
            launch {
                AdvertUtils.loadDetailAdvert(outAdvert, inner)
            }
        } catch (e: Exception) {
            LogUtil.reportException("Hobby-Advert-error", e)
        }
    }

    fun loadGoods(itemNodeId: Long) {
        try {
            launch {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.post2(
                        "api/goods/tb/more-v2",
                        ApiClient.toParams("nodeId", itemNodeId, "pageSize", 8)
                    )
                }
                // Goods responses keep their list under "taobaoList" rather than "list".
                goodsData.setResult(result, listKey = "taobaoList")
            }
        } catch (e: Exception) {
            LogUtil.reportException("Hobby-Goods", e)
        }
    }

    fun loadOfficial(itemNodeId: Long, itemId: Int) {
        try {
            launch {
                val picResult = withContext(Dispatchers.IO) {
                    ApiClient.post2(
                        "api/pic/list/relate-v2", ApiClient.toParams(
                            "nodeId", itemNodeId,
                            "itemId", itemId,
                            "itemType", "hobby",
                            "subType", "official",
                            "pageSize", 6,
                            "order", "top"
                        )
                    )
                }

                // The video request starts only after the picture request returns, so the two
                // calls run one after the other and not in parallel.
                val videoResult = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/video/relate", ApiClient.toMap("nodeId", itemNodeId))
                }

                // The LiveData value is assigned on the main dispatcher, since LiveData.setValue
                // must be called from the main thread.
                withContext(Dispatchers.Main) {
                    var picList = JSONArray()
                    var videoList = JSONArray()
                    // If a request fails, its list stays an empty array, so the other source can
                    // still be shown.
                    if (picResult.isSuccess) {
                        picList = picResult.getJSONArray("list") ?: JSONArray()
                    }
                    if (videoResult.isSuccess) {
                        videoList = videoResult.getJSONArray("videoList") ?: JSONArray()
                    }
                    // Nothing is posted when both lists are empty, so observers get no value at
                    // all rather than an empty success. For example, a failed picture call plus
                    // two videos posts {"official": [], "video": [two items]}.
                    if (videoList.length() > 0 || picList.length() > 0) {
                        val obj = JSONObject()
                        obj.put("official", picList)
                        obj.put("video", videoList)
                        officialData.value = Resource.Success(obj)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun loadPosts(itemType: String, itemId: Int) {
        launch {
            // Here the try sits inside the coroutine and so covers the request and setResult.
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams(
                        "api/posts/item-posts",
                        ApiClient.toMap("relateItemId", itemId, "relateItemType", itemType)
                    )
                }
                postsData.setResult(result, listKey = "list")
            } catch (e: Exception) {
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }

    /**
     * block receives the page number the caller should pass on the next call, which makes paging
     * the caller's job.
     */
    fun loadRelate(itemNodeId: Long, page: Int, block: (Int) -> Unit) {
        try {
            launch {
                val obj = JSONObject()
                val relateResult = withContext(Dispatchers.IO) {
                    ApiClient.post2(
                        "api/hobby/group", ApiClient.toParams("id", itemNodeId)
                    )
                }
                // When the group request fails, the "relate" key is simply left out of the result.
                if (relateResult.isSuccess) {
                    obj.put("relate", relateResult.getJSONArray("groups"))
                }

                val recommendResult = withContext(Dispatchers.IO) {
                    ApiClient.post2(
                        "api/hobby/push/list/V2",
                        ApiClient.toParams("page", page, "pageSize", 10)
                    )
                }
                if (recommendResult.isSuccess) {
                    val list = recommendResult.getJSONArray("hobbys") ?: JSONArray()
                    // Short page: restart paging and top up the list from the first page
                    if (list.length() < 10) {
                        block.invoke(1)
                        if (page != 1) {
                            val result2 = withContext(Dispatchers.IO) {
                                ApiClient.post2(
                                    "api/hobby/push/list/V2",
                                    ApiClient.toParams("page", 1, "pageSize", 10 - list.length())
                                )
                            }
                            if (result2.isSuccess) {
                                val tempList = result2.getJSONArray("hobbys")
                                JsonArrayUtil.appendAll(list, tempList ?: JSONArray())
                            }
                        }
                    } else {
                        // A full page of 10 means more may follow, so the next page is page + 1.
                        block.invoke(page + 1)
                    }
                    obj.put("recommend", list)
                }
                // Success is posted even when both requests failed, in which case obj is empty and
                // has neither key.
                relateData.value = Resource.Success(obj)
            }
        } catch (e: Exception) {
            LogUtil.reportException("Hobby-Relate", e)
        }
    }

    fun loadResaleCount(itemId: Int) {
        try {
            launch {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams(
                        "api/goods/resaleItem/count",
                        ApiClient.toParams("itemId", itemId).hashMap
                    )
                }
                // On failure nothing is posted, so resaleCountData keeps its previous value.
                if (result.isSuccess) {
                    val sellCount = JsonArrayUtil.getInt(result.data, "sellCount")
                    val buyCount = JsonArrayUtil.getInt(result.data, "buyCount")
                    // Only the two counts are copied into a new object, which drops any other
                    // fields of the response data.
                    val obj = JSONObject()
                    obj.put("sellCount", sellCount)
                    obj.put("buyCount", buyCount)
                    resaleCountData.value = Resource.Success(obj)
                }
            }
        } catch (e: Exception) {
            LogUtil.reportException("Hobby-Goods", e)
        }
    }

}
