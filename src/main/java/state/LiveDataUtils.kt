package state

import androidx.lifecycle.MutableLiveData
import net.tortenix.base.network.AppException
import net.tortenix.web.ApiResult
import org.json.JSONArray

/** setResult for callbacks off the main thread: the value is posted. */
object LiveDataUtils {
    @Suppress("UNCHECKED_CAST")
    fun <T> postResult(liveData: MutableLiveData<Resource<T>>, result: ApiResult, listKey: String? = null, dataKey: String? = null) {
        liveData.postValue(if (result.isSuccess) {
            Resource.Success(when {
                listKey != null -> result.getJSONArray(listKey)
                dataKey != null -> result.getJSONObject(dataKey)
                else -> result.data
            } as T)
        } else {
            Resource.Failure(AppException(result.code, result.msg))
        })
    }

    fun <T> postResult(liveData: MutableLiveData<Resource<T>>, result: ApiResult, value: T) {
        liveData.postValue(if (result.isSuccess) Resource.Success(value) else Resource.Failure(AppException(result.code, result.msg)))
    }

    /** On the main thread: [value] on success, the failure otherwise. */
    fun <T> setResult(liveData: MutableLiveData<Resource<T>>, result: ApiResult, value: T) {
        liveData.value = if (result.isSuccess) Resource.Success(value) else Resource.Failure(AppException(result.code, result.msg))
    }

    fun postArray(liveData: MutableLiveData<Resource<JSONArray>>, list: JSONArray) {
        liveData.postValue(Resource.Success(list))
    }
}
