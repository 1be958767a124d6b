/*
 * Loads one resale listing by nodeId and exposes it to observers as three LiveData streams: the
 * picture list, the listing object and its nested user. loadData runs the request on the IO
 * dispatcher, then publishes all three together, either all Success or all Failure with the same
 * code and message. Set nodeId before calling loadData, because the request sends whatever value
 * it holds at that moment, which is -1 by default.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.base.BaseViewModel
import net.tortenix.base.network.AppException
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

import state.Resource

class ResaleDetailHolder : BaseViewModel() {

    var nodeId = -1
    var searchKeyword = ""

    /**
     * Each entry is an object with itemType "pic" and a url, in the order the URLs appear in the
     * listing's pic string.
     */
    private val mutablePics: MutableLiveData<Resource<JSONArray>> = MutableLiveData()
    val pics: LiveData<Resource<JSONArray>> = mutablePics

    private val mutableResale: MutableLiveData<Resource<JSONObject>> = MutableLiveData()
    val resale: LiveData<Resource<JSONObject>> = mutableResale

    private val mutableUser: MutableLiveData<Resource<JSONObject>> = MutableLiveData()
    val user: LiveData<Resource<JSONObject>> = mutableUser

    fun loadData() {
        launch {
            val result = withContext(Dispatchers.IO) { ApiClient.getWithParams("api/resale/data/get", ApiClient.toMap("nodeId", nodeId)) }
            result.run {
                if (isSuccess) {
                    val j = JsonArrayUtil.getJSONObject(this.data, "resale")
                    val pic = JsonArrayUtil.getString(j, "pic")
                    // Comma-separated picture URLs; trailing empty entries are dropped
                    val picList = pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // For pic "a.jpg,b.jpg," the list holds a.jpg then b.jpg, and an empty pic
                    // gives an empty array, but "a,,b" keeps the empty middle entry.
                    val picDataList = JSONArray()
                    for (p in picList) {
                        val item = JSONObject()
                        item.put("itemType", "pic")
                        item.put("url", p)
                        picDataList.put(item)
                    }
                    // The user object is read from inside the resale object, not from the
                    // top-level response data.
                    val u = JsonArrayUtil.getJSONObject(j, "user")

                    mutablePics.value = Resource.Success(picDataList)
                    mutableResale.value = Resource.Success(j)
                    mutableUser.value = Resource.Success(u)
                } else {
                    // A null msg becomes an empty string, so every Failure carries a non-null
                    // message.
                    mutablePics.value = Resource.Failure(AppException(code, msg ?: ""))
                    mutableResale.value = Resource.Failure(AppException(code, msg ?: ""))
                    mutableUser.value = Resource.Failure(AppException(code, msg ?: ""))
                }
            }
        }
    }

    /**
     * Forwards both callbacks unchanged to AdvertUtils.loadDetailAdvert inside a coroutine started
     * by this holder, and reports a caught Exception under the "Hobby-Advert-error" tag.
     */
    fun loadDetailAdvert(
        outAdvert: () -> Unit,
        inner: (JSONObject) -> Unit,
    ) {
        try {
            launch {
                AdvertUtils.loadDetailAdvert(outAdvert, inner)
            }
        } catch (e: Exception) {
            LogUtil.reportException("Hobby-Advert-error", e)
        }
    }
}
