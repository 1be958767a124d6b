package state

import androidx.lifecycle.MutableLiveData
import net.tortenix.base.network.AppException
import net.tortenix.web.ApiResult

/** A loaded value, or the error that kept it from loading. */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Failure<out T>(val error: AppException) : Resource<T>()
}

/**
 * Sets the result of a request: on success the array under listKey, the object under dataKey, or
 * the whole data when neither is given; on failure the API's code and message.
 */
@Suppress("UNCHECKED_CAST")
fun <T> MutableLiveData<Resource<T>>.setResult(result: ApiResult, listKey: String? = null, dataKey: String? = null) {
    value = if (result.isSuccess) {
        Resource.Success(when {
            listKey != null -> result.getJSONArray(listKey)
            dataKey != null -> result.getJSONObject(dataKey)
            else -> result.data
        } as T)
    } else {
        Resource.Failure(AppException(result.code, result.msg))
    }
}
