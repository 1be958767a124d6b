/*
 * Fetches series lists for a detail screen and publishes them through three read-only LiveData
 * views backed by private mutable holders. loadMainSeries fills the main list, and loadSeries
 * fills either the child list or the linked list depending on its isChild flag. Each request runs
 * on the IO dispatcher, and its result is handed to setResult with the list key "list" to update
 * the matching holder.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.base.BaseViewModel
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient

import org.json.JSONArray

import state.Resource
import state.setResult

class SeriesDetailHolder : BaseViewModel() {
    private var mainSeriesMutable: MutableLiveData<Resource<JSONArray>> = MutableLiveData()
    fun getMainSeries(): LiveData<Resource<JSONArray>> = mainSeriesMutable

    private var linkedSeriesMutable: MutableLiveData<Resource<JSONArray>> = MutableLiveData()
    fun getLinkedSeries(): LiveData<Resource<JSONArray>> {
        return linkedSeriesMutable
    }

    private var childSeriesMutable: MutableLiveData<Resource<JSONArray>> = MutableLiveData()
    val childSeries: LiveData<Resource<JSONArray>>
        get() = childSeriesMutable

    fun loadMainSeries(seriesId: Int) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/series/main/series", ApiClient.toMap("seriesId", seriesId))
            }
            mainSeriesMutable.setResult(result, listKey = "list")
        }
    }

    /**
     * This always asks for page 1 with pageSize 6, and the caller has no way to request a later
     * page.
     */
    fun loadSeries(
        seriesId: Int,
        isChild: Int,
    ) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.getWithParams(
                    "api/series/link/series", ApiClient.toMap(
                        "seriesId",
                        seriesId,
                        "isChild",
                        isChild,
                        "page",
                        1,
                        "pageSize",
                        6
                    )
                )
            }
            // Only an isChild of 1 updates childSeries, while 0 or any other value, such as 2,
            // updates linkedSeries instead.
            if (isChild == 1) {
                childSeriesMutable.setResult(result, listKey = "list")
            } else {
                linkedSeriesMutable.setResult(result, listKey = "list")
            }
        }
    }
}
