/*
 * Posts a node id and the comment fields to api/comment/del-v2 on the IO dispatcher and publishes
 * the reply as a Resource<Int> through result. Observers only read result, and the private backing
 * field is written only through LiveDataUtils.setResult.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import state.LiveDataUtils
import state.Resource

class CommentManagerRequest : BaseViewModel() {

    private val mutableResult = MutableLiveData<Resource<Int>>()
    val result: LiveData<Resource<Int>> = mutableResult

    /**
     * Each call starts its own coroutine, so overlapping submits all write to the same LiveData,
     * and the last one to finish sets the value that observers keep.
     */
    fun onSubmit(nodeId: Long, pushContent: String, type: String, healthStatus: String, days: String, reason: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/comment/del-v2", ApiClient.toParams(
                        "nodeId", nodeId,
                        "pushContent", pushContent,
                        "type", type,
                        "healthStatus", healthStatus,
                        "days", days,
                        "reason", reason
                ))
            }

            LiveDataUtils.setResult(mutableResult, result, 1)
        }
    }
}
