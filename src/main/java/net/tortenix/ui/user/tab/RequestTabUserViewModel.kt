/*
 * Issues the user tab's network requests through ApiClient and publishes each reply into its own
 * MutableLiveData, which the screen reaches through a matching getter. Each fetch method fires an
 * asynchronous call and returns at once. The callback then either hands the RequestResult to
 * LiveDataUtils or writes the field itself, so observers must be attached to the getter's LiveData
 * to see any result. Some replies also reach Prefs: the unread count, and the signed-in user when
 * it is a Success. The calls do not depend on each other and may be made in any order or repeated,
 * each reply replacing the earlier value of its field.
 */
package net.tortenix.ui.user.tab

import net.tortenix.base.network.AppException
import state.Resource
import state.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import net.tortenix.prefs.Prefs
import java.io.File
import net.tortenix.R
import net.tortenix.base.BaseViewModel
import net.tortenix.frame.App
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class RequestTabUserViewModel : BaseViewModel() {
    private val userInfo = MutableLiveData<Resource<JSONObject>>()
    private val bannerUpload = MutableLiveData<Resource<JSONObject>>()
    private val fellowCount = MutableLiveData<Resource<JSONObject>>()
    private val orderStatistics = MutableLiveData<Resource<JSONObject>>()
    private val collectList = MutableLiveData<Resource<JSONArray>>()
    private val topCollectList = MutableLiveData<Resource<JSONArray>>()
    private val resaleList = MutableLiveData<Resource<JSONObject>>()
    private val albumList = MutableLiveData<Resource<JSONArray>>()
    private val unreadCount = MutableLiveData<Resource<Int>>()
    private val checkInStatus = MutableLiveData<Resource<JSONObject>>()
    private val mpInfo = MutableLiveData<Resource<JSONObject>>()
    private val checkInResult = MutableLiveData<Resource<Int>>()
    private val personalCode = MutableLiveData<Resource<JSONObject>>()

    companion object {
        // Read once from the application context when the companion object is first initialised;
        // checkIn compares it with the server's msg by exact string equality.
        private val alreadyCheckedInMsg: String =
            App.getAppContext().getString(R.string.msg_already_check_in)
    }

    fun getAlbumList(): MutableLiveData<Resource<JSONArray>> = albumList

    fun getBannerUpload(): MutableLiveData<Resource<JSONObject>> = bannerUpload

    /**
     * Uses the same endpoint as fetchPreorderCollect but sends state "buy" and posts into
     * topCollectList, so the two lists never overwrite each other.
     */
    fun fetchTopCollect(id: Long) {
        ApiClient.postAsync(
            "api/user/collect/top",
            ApiClient.toParams("id", id, "state", "buy")
        ) { requestResult ->
            LiveDataUtils.postResult(topCollectList, requestResult, listKey = "list")
        }
    }

    fun getTopCollectList(): MutableLiveData<Resource<JSONArray>> = topCollectList

    fun getCheckInResult(): MutableLiveData<Resource<Int>> = checkInResult

    fun getPersonalCode(): MutableLiveData<Resource<JSONObject>> = personalCode

    fun fetchPersonalCode() {
        ApiClient.postAsync("api/user/personal-code", null) { requestResult ->
            LiveDataUtils.postResult(personalCode, requestResult)
        }
    }

    fun getFellowCount(): MutableLiveData<Resource<JSONObject>> = fellowCount

    fun fetchFellowCount(userNodeId: Long) {
        ApiClient.postAsync(
            "api/user/fellow/count",
            ApiClient.toParams("userNodeId", userNodeId)
        ) { requestResult ->
            LiveDataUtils.postResult(fellowCount, requestResult, dataKey = "data")
        }
    }

    fun getUnreadCount(): MutableLiveData<Resource<Int>> = unreadCount

    fun getMpInfo(): MutableLiveData<Resource<JSONObject>> = mpInfo

    fun fetchMpInfo() {
        ApiClient.postAsync("api/mp/get", null) { requestResult ->
            LiveDataUtils.postResult(mpInfo, requestResult)
        }
    }

    fun getOrderStatistics(): MutableLiveData<Resource<JSONObject>> = orderStatistics

    fun fetchOrderStatistics(id: Long) {
        ApiClient.postAsync(
            "api/user/orderStatic",
            ApiClient.toParams("id", id)
        ) { requestResult ->
            LiveDataUtils.postResult(orderStatistics, requestResult, dataKey = "data")
        }
    }

    fun getCollectList(): MutableLiveData<Resource<JSONArray>> = collectList

    /**
     * Sends state "preorder" to the shared collect endpoint; the result lands in collectList,
     * which getCollectList returns.
     */
    fun fetchPreorderCollect(id: Long) {
        ApiClient.postAsync(
            "api/user/collect/top",
            ApiClient.toParams("id", id, "state", "preorder")
        ) { requestResult ->
            LiveDataUtils.postResult(collectList, requestResult, listKey = "list")
        }
    }

    fun getResaleList(): MutableLiveData<Resource<JSONObject>> = resaleList

    fun fetchResaleList(userNodeId: Long) {
        // Always asks for the first page with fixed filter values; no other page can be requested
        // from here.
        ApiClient.postAsync(
            "api/resale/user/list",
            ApiClient.toParams(
                "userNodeId", userNodeId,
                "page", 1,
                "state", 1,
                "isCount", 1,
                "type", 0
            )
        ) { requestResult ->
            LiveDataUtils.postResult(resaleList, requestResult)
        }
    }

    fun getCheckInStatus(): MutableLiveData<Resource<JSONObject>> = checkInStatus

    fun fetchCheckInStatus() {
        ApiClient.postAsync("api/mp/task/checkIn/get", null) { requestResult ->
            LiveDataUtils.postResult(checkInStatus, requestResult)
        }
    }

    fun getUserInfo(): MutableLiveData<Resource<JSONObject>> = userInfo

    fun fetchUnreadCount() {
        // Passes no query parameters. On failure nothing is stored or set, so both the saved count
        // and the LiveData keep their earlier values.
        ApiClient.getAsyncWithParams("api/unread/push-message/count", null) { requestResult ->
            if (requestResult.isSuccess) {
                // The same count is both saved under MSG_UNREAD_COUNT and set as a Success, e.g. a
                // count of 5 stores 5 in Prefs and sets Resource.Success(5).
                Prefs.setInt("MSG_UNREAD_COUNT", requestResult.getInt("count"))
                unreadCount.value = Resource.Success(requestResult.getInt("count"))
            }
        }
    }

    fun fetchUserInfo() {
        ApiClient.postAsync("api/user/self", null) { requestResult ->
            LiveDataUtils.postResult(userInfo, requestResult, dataKey = "user")
            // Reads the field back right after postResult and saves the user to Prefs only when
            // that value is a Success; any other Resource leaves Prefs unchanged.
            val value = userInfo.value
            if (value is Resource.Success) {
                Prefs.saveUser(value.data)
            }
        }
    }

    fun fetchAlbumList(userNodeId: Long) {
        // Requests page 1 with at most 6 items of type upload, ordered by addTime; the param
        // builder is turned into a map with getHashMap before the call.
        ApiClient.getAsyncWithParams(
            "api/album/user-v2",
            ApiClient.toParams(
                "userNodeId", userNodeId,
                "page", 1,
                "pageSize", 6,
                "type", "upload",
                "order", "addTime"
            ).getHashMap()
        ) { requestResult ->
            if (requestResult.isSuccess) {
                // Only a successful reply posts anything; a failed request leaves albumList as it
                // was and posts no Failure.
                LiveDataUtils.postArray(albumList, requestResult.getJSONArray("list"))
            }
        }
    }

    fun uploadBanner(filePath: String) {
        val file = File(filePath)
        ApiClient.uploadFileAsync(
            "api/user/edit/bnr",
            null,
            file,
            "image",
            120
        ) { requestResult ->
            file.delete()
            LiveDataUtils.postResult(bannerUpload, requestResult)
        }
    }

    fun checkIn() {
        ApiClient.postAsync("api/mp/task/checkIn", null) { requestResult ->
            if (requestResult.isSuccess) {
                checkInResult.value = Resource.Success(1)
            } else if (alreadyCheckedInMsg == requestResult.msg) {
                checkInResult.value = Resource.Failure(
                    AppException(requestResult.code, requestResult.msg)
                )
            } else {
                checkInResult.value = Resource.Failure(
                    AppException(requestResult.code, requestResult.msg)
                )
            }
        }
    }
}
