/*
 * Fetches and edits the user's glean record for a work through ApiClient, running each request on
 * Dispatchers.IO and then continuing in the coroutine started by launch. Read calls hand the
 * response to LiveDataUtils.postResult, which fills one of the two LiveData fields using the
 * "textTagList" or "glean" key. Write calls report back only through their callback. No other
 * state is held between calls.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import state.LiveDataUtils
import state.Resource

class RequestCollectWorksViewModel : BaseViewModel() {

    val collectLiveData = MutableLiveData<Resource<JSONObject>>()
    val tagListLiveData = MutableLiveData<Resource<JSONArray>>()

    fun getTags() {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.getWithParams(
                    "api/user/glean/textTag/get",
                    ApiClient.toMap("page", 1, "pageSize", 20))
            }

            // Only the first page of 20 tags is requested, and listKey picks the "textTagList"
            // array out of the response.
            LiveDataUtils.postResult(tagListLiveData, result, listKey = "textTagList")
        }
    }


    fun onCollectData(worksId: Int) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/works/glean/get/$worksId", null)
            }

            LiveDataUtils.postResult(collectLiveData, result, dataKey = "glean")
        }
    }

    fun onDelete(worksId: Int, block: (String) -> Unit) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/works/glean/del",
                    ApiClient.toParams("itemType", "Works",
                        "itemId", worksId))
            }

            // The callback gets the server message only on success; a failed delete sends no
            // signal to the caller.
            if (result.isSuccess) {
                block.invoke(result.msg)
            }
        }
    }

    /**
     * tagStr and comment default to empty strings, and those are still sent as parameters.
     */
    fun onSave(worksId: Int,
               state: Int,
               tagStr: String = "",
               comment: String = "",
               block: (String) -> Unit) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/works/glean/add",
                    ApiClient.toParams("itemType", "Works",
                        "itemId", worksId,
                        "tagStr", tagStr,
                        "comment", comment,
                        "state", state))
            }

            // As with onDelete, a failed save is not reported.
            if (result.isSuccess) {
                block.invoke(result.msg)
            }
        }
    }

}
