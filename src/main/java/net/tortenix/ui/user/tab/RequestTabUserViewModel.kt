package net.tortenix.ui.user.tab

import result.ApiError
import result.ApiResult
import result.ResultPoster
import androidx.lifecycle.MutableLiveData
import config.UserPrefs
import java.io.File
import net.tortenix.R
import net.tortenix.base.BaseViewModel
import net.tortenix.frame.App
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class RequestTabUserViewModel : BaseViewModel() {
    /**
     * Getters hand out these MutableLiveData objects themselves, so any caller can also post to
     * them.
     */
    private val userInfo = MutableLiveData<ApiResult<JSONObject>>()
    private val bannerUpload = MutableLiveData<ApiResult<JSONObject>>()
    private val fellowCount = MutableLiveData<ApiResult<JSONObject>>()
    private val orderStatistics = MutableLiveData<ApiResult<JSONObject>>()
    private val collectList = MutableLiveData<ApiResult<JSONArray>>()
    private val topCollectList = MutableLiveData<ApiResult<JSONArray>>()
    private val resaleList = MutableLiveData<ApiResult<JSONObject>>()
    private val albumList = MutableLiveData<ApiResult<JSONArray>>()
    private val unreadCount = MutableLiveData<ApiResult<Int>>()
    private val checkInStatus = MutableLiveData<ApiResult<JSONObject>>()
    private val mpInfo = MutableLiveData<ApiResult<JSONObject>>()
    private val checkInResult = MutableLiveData<ApiResult<Int>>()

    companion object {
        // Resolved once, on first use of the class, from app resources. checkIn compares the
        // server's msg against it.
        private val alreadyCheckedInMsg: String =
            App.getAppContext().getString(R.string.msg_already_check_in)
    }

    fun getAlbumList(): MutableLiveData<ApiResult<JSONArray>> = albumList

    fun getBannerUpload(): MutableLiveData<ApiResult<JSONObject>> = bannerUpload

    /**
     * Same endpoint as fetchPreorderCollect. Only state differs ("buy" here, "preorder" there),
     * and each posts to its own LiveData.
     */
    fun fetchTopCollect(id: Long) {
        ApiClient.get(
            "api/user/collect/top",
            ApiClient.params("id", id, "state", "buy")
        ) { requestResult ->
            ResultPoster.post(topCollectList, requestResult, listKey = "list")
        }
    }

    fun getTopCollectList(): MutableLiveData<ApiResult<JSONArray>> = topCollectList

    fun getCheckInResult(): MutableLiveData<ApiResult<Int>> = checkInResult

    fun getFellowCount(): MutableLiveData<ApiResult<JSONObject>> = fellowCount

    fun fetchFellowCount(userNodeId: Long) {
        ApiClient.get(
            "api/user/fellow/count",
            ApiClient.params("userNodeId", userNodeId)
        ) { requestResult ->
            ResultPoster.post(fellowCount, requestResult, dataKey = "data")
        }
    }

    fun getUnreadCount(): MutableLiveData<ApiResult<Int>> = unreadCount

    fun getMpInfo(): MutableLiveData<ApiResult<JSONObject>> = mpInfo

    fun fetchMpInfo() {
        ApiClient.get("api/mp/get", null) { requestResult ->
            ResultPoster.post(mpInfo, requestResult, returnRaw = true)
        }
    }

    fun getOrderStatistics(): MutableLiveData<ApiResult<JSONObject>> = orderStatistics

    fun fetchOrderStatistics(id: Long) {
        ApiClient.get(
            "api/user/orderStatic",
            ApiClient.params("id", id)
        ) { requestResult ->
            ResultPoster.post(orderStatistics, requestResult, dataKey = "data")
        }
    }

    fun getCollectList(): MutableLiveData<ApiResult<JSONArray>> = collectList

    fun fetchPreorderCollect(id: Long) {
        ApiClient.get(
            "api/user/collect/top",
            ApiClient.params("id", id, "state", "preorder")
        ) { requestResult ->
            ResultPoster.post(collectList, requestResult, listKey = "list")
        }
    }

    fun getResaleList(): MutableLiveData<ApiResult<JSONObject>> = resaleList

    fun fetchResaleList(userNodeId: Long) {
        // Always asks for page 1 with fixed filters and posts the whole raw response rather than a
        // single key.
        ApiClient.get(
            "api/resale/user/list",
            ApiClient.params(
                "userNodeId", userNodeId,
                "page", 1,
                "state", 1,
                "isCount", 1,
                "type", 0
            )
        ) { requestResult ->
            ResultPoster.post(resaleList, requestResult, returnRaw = true)
        }
    }

    fun getCheckInStatus(): MutableLiveData<ApiResult<JSONObject>> = checkInStatus

    fun fetchCheckInStatus() {
        ApiClient.get("api/mp/task/checkIn/get", null) { requestResult ->
            ResultPoster.post(checkInStatus, requestResult, returnRaw = true)
        }
    }

    fun getUserInfo(): MutableLiveData<ApiResult<JSONObject>> = userInfo

    fun fetchUnreadCount() {
        // A failed request posts nothing, so observers keep the last count they saw.
        ApiClient.getRaw("api/unread/push-message/count", null) { requestResult ->
            if (requestResult.isSuccess) {
                // The count is stored in UserPrefs before being posted, so prefs readers already
                // see it when observers run.
                UserPrefs.putInt("MSG_UNREAD_COUNT", requestResult.getInt("count"))
                unreadCount.value = ApiResult.Success(requestResult.getInt("count"))
            }
        }
    }

    fun fetchUserInfo() {
        ApiClient.get("api/user/self", null) { requestResult ->
            ResultPoster.post(userInfo, requestResult, dataKey = "user")
            // UserPrefs is updated only when userInfo holds a Success at this point. Failures
            // leave stored user info untouched.
            val value = userInfo.value
            if (value is ApiResult.Success) {
                UserPrefs.saveUserInfo(value.data)
            }
        }
    }

    fun fetchAlbumList(userNodeId: Long) {
        // Fetches only the first six uploaded albums, newest by addTime. A failed request posts
        // nothing.
        ApiClient.getRaw(
            "api/album/user-v2",
            ApiClient.params(
                "userNodeId", userNodeId,
                "page", 1,
                "pageSize", 6,
                "type", "upload",
                "order", "addTime"
            ).getHashMap()
        ) { requestResult ->
            if (requestResult.isSuccess) {
                ResultPoster.postArray(albumList, requestResult.getJSONArray("list"))
            }
        }
    }

    fun uploadBanner(filePath: String) {
        val file = File(filePath)
        // The local file is deleted once the request completes, whether or not the upload
        // succeeded, and before the result is posted.
        ApiClient.upload(
            "api/user/edit/bnr",
            null,
            file,
            "image",
            120
        ) { requestResult ->
            file.delete()
            ResultPoster.post(bannerUpload, requestResult, returnRaw = true)
        }
    }

    fun checkIn() {
        ApiClient.get("api/mp/task/checkIn", null) { requestResult ->
            if (requestResult.isSuccess) {
                // Success carries the constant 1; no data from the response is passed on.
                checkInResult.value = ApiResult.Success(1)
            } else if (alreadyCheckedInMsg == requestResult.msg) {
                // An "already checked in" reply is still reported as a Failure. Observers can tell
                // it apart only by its msg.
                checkInResult.value = ApiResult.Failure(
                    ApiError(requestResult.code, requestResult.msg)
                )
            } else {
                checkInResult.value = ApiResult.Failure(
                    ApiError(requestResult.code, requestResult.msg)
                )
            }
        }
    }
}
