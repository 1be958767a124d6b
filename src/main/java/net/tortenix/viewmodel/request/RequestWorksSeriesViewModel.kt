/*
 * Requests one works series by id and stores the outcome, either the data or the API's failure, in
 * live data for observers to read.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import net.tortenix.base.BaseViewModel
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiPaths
import org.json.JSONObject
import state.Resource
import state.setResult

/**
 * Loads a works series; its data holds the "worksSeries" object.
 */
class RequestWorksSeriesViewModel : BaseViewModel() {
    val worksSeriesData = MutableLiveData<Resource<JSONObject?>>()

    fun loadWorksSeries(worksSeriesId: Int) {
        ApiClient.getAsyncWithParams(ApiPaths.WORKS_SERIES_GET, ApiClient.toMap("worksSeriesId", worksSeriesId)) {
            // No list or data key is passed, so a success carries the response's whole data.
            worksSeriesData.setResult(it)
        }
    }
}
