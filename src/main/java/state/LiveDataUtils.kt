package state

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import net.tortenix.base.network.AppException
import net.tortenix.web.ApiResult
import org.json.JSONArray

/** Results into live data: set at once on the main thread (where ApiClient's callbacks run, whose callers read the value back), else posted. */
object LiveDataUtils {
    @Suppress("UNCHECKED_CAST")
    fun <T> postResult(liveData: MutableLiveData<Resource<T>>, result: ApiResult, listKey: String? = null, dataKey: String? = null) {
        put(liveData, if (result.isSuccess) {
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
        put(liveData, if (result.isSuccess) Resource.Success(value) else Resource.Failure(AppException(result.code, result.msg)))
    }

    private fun <T> put(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }

    /** On the main thread: [value] on success, the failure otherwise. */
    fun <T> setResult(liveData: MutableLiveData<Resource<T>>, result: ApiResult, value: T) {
        liveData.value = if (result.isSuccess) Resource.Success(value) else Resource.Failure(AppException(result.code, result.msg))
    }

    fun postArray(liveData: MutableLiveData<Resource<JSONArray>>, list: JSONArray) {
        liveData.postValue(Resource.Success(list))
    }
}
