/*
 * Loads a paged list of user actions for the home screen, mixes advert entries into it and
 * publishes each outcome as a Resource on listData. loadData builds the request from the public
 * filter fields, fetches it on the IO dispatcher, moves the lastTime cursor forward and passes the
 * page through addAdvert. Because advertCounter lives across calls, advert spacing carries over
 * page boundaries, and only a non-append load resets it.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.base.network.AppException
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import state.Resource

class HomeActionPagerHolder : BaseViewModel() {
    private val _listData = MutableLiveData<Resource<JSONArray>>()
    val listData: LiveData<Resource<JSONArray>>
        get() = _listData

    /**
     * Paging cursor: 0 requests the first page; otherwise it holds the actionDate of the last item
     * received.
     */
    private var lastTime: Long = 0L
    var categoryId: Int = 0
    var zoneNodeId: Long = 0L
    var loading: Boolean = false
    var subType: String = ""
    var zoneIds: String = ""
    /**
     * Counts items since the last advert slot; starting at 1 makes the first slot fall right after
     * the maxCount-th item.
     */
    private var advertCounter: Int = 1

    // Inserts an advert entry once every maxCount items
    suspend fun addAdvert(list: JSONArray?): JSONArray? {
        // Example with maxCount 3 and a counter of 1: items 1 and 2 raise it to 2 and 3, and item
        // 3 triggers the slot and resets it to 1. If no advert loads, the slot is skipped but the
        // count still restarts.
        val maxCount = ServerConfig.userActionAdvertSkipConfig
        val listNew = JSONArray()
        // Null or empty input returns as-is and leaves the counter untouched.
        if (list == null || list.length() == 0) return list
        for (i in 0 until list.length()) {
            listNew.put(list.get(i))
            if (advertCounter >= maxCount) {
                advertCounter = 1
                val advert = AdvertUtils.loadActionAdvert()
                if (advert != null) {
                    advert.put("isShow", false)
                    advert.put("actionType", -501)
                    listNew.put(advert)
                }
            } else {
                ++advertCounter
            }
        }
        return listNew
    }

    /**
     * Publishes the list unchanged, with no adverts added, and clears loading.
     */
    fun postResult(list: JSONArray) {
        loading = false
        _listData.value = Resource.Success(list)
    }

    fun loadData(append: Boolean) {
        launch {
            loading = append
            try {
                if (!append) {
                    lastTime = 0L
                    advertCounter = 1
                }
                val params = ApiClient.toParams(
                    "categoryId", categoryId,
                    "lastTime", lastTime,
                    "pageSize", 20
                )
                if (subType.isNotEmpty()) {
                    params.put("subType", subType)
                }
                if (zoneNodeId > 0L) {
                    params.put("zoneNodeId", zoneNodeId)
                }
                if (zoneIds.isNotEmpty()) {
                    params.put("zoneIds", zoneIds)
                }

                // Only first-page requests are saved to Prefs.
                if (lastTime == 0L) {
                    Prefs.setInt("home_action_type_code", categoryId)
                    Prefs.setString("home_sub_type_code", subType, false)
                    Prefs.setString("HOME_USER_ACTION_INIT", params.toJSON().toString(), false)
                }

                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/user-action/list-v3", params.hashMap)
                }

                if (!result.isSuccess) {
                    _listData.value = Resource.Failure(AppException(result.code, result.msg))
                    return@launch
                }

                // A missing list throws, which the generic catch below turns into a Failure.
                val array = result.getJSONArray("list") ?: error("首页数据加载失败")
                if (array.length() > 0) {
                    // If the last item lacks actionDate, the cursor stays put and the next append
                    // requests the same page.
                    val obj = JsonArrayUtil.getJSONObjectAt(array, array.length() - 1)
                    if (obj != null && obj.has("actionDate")) {
                        lastTime = obj.getLong("actionDate")
                    }
                }

                val array2 = addAdvert(array) ?: array
                _listData.value = Resource.Success(array2)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.reportException(e)
                _listData.value = Resource.Failure(AppException(-1, "首页数据加载失败，请重试", throwable = e))
            }
        }
    }
}
