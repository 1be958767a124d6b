/*
 * Loads six ranking lists from the API and publishes each into its own LiveData: month, week and
 * year album lists for a date and zone, and day, week and month parse lists. Each load method runs
 * its requests one after another on the IO dispatcher. It then posts each successful result and
 * decrements page once for each failure. refreshRanking resets page to 6 before starting both
 * loads, so the count matches the six requests.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import state.Resource
import state.setResult
import java.util.Date

class RequestRankingViewModel : BaseViewModel() {

    /**
     * Filled from the user's own record by loadParseRanking. They stay -1 until that request first
     * succeeds, and keep their last values if a later one fails.
     */
    var dayNum: Int = -1
    var weekNum: Int = -1
    var monthNum: Int = -1

    val yearRanking = MutableLiveData<Resource<JSONArray>>()
    val recordRanking = MutableLiveData<Resource<JSONArray>>()
    val favoriteRanking = MutableLiveData<Resource<JSONArray>>()

    val dayRanking = MutableLiveData<Resource<JSONArray>>()
    val weekRanking = MutableLiveData<Resource<JSONArray>>()
    val monthRanking = MutableLiveData<Resource<JSONArray>>()

    // Counts the rankings still expected to load; decremented on each failed request
    val page = MutableLiveData(6)

    fun loadAlbumRanking(date: Date, zones: String) {
        launch {
            // One params object is shared by all three requests, and each block overwrites
            // releaseStart and releaseEnd. The blocks must therefore stay sequential, or one
            // request could be sent with another's date range.
            val params = ApiClient.toParams("zones", zones)

            // 查询某月热榜
            val monthResult = withContext(Dispatchers.IO) {
                // The month range runs from the first day of the month to its end, and both ends
                // are formatted with a time of day.
                params.put("releaseStart", DateUtils.formatDate(DateUtils.getFirstDayOfMonth(date), "yyyy-MM-dd HH:mm:ss"))
                params.put("releaseEnd", DateUtils.formatDate(DateUtils.getMonthEnd(date), "yyyy-MM-dd HH:mm:ss"))
                ApiClient.post2("api/album/list", params)
            }

            // 查询某周热榜
            val weekResult = withContext(Dispatchers.IO) {
                params.put("releaseStart", DateUtils.formatDate(DateUtils.getWeekStart(date), "yyyy-MM-dd HH:mm:ss"))
                params.put("releaseEnd", DateUtils.formatDate(DateUtils.getWeekEnd(date), "yyyy-MM-dd HH:mm:ss"))
                ApiClient.post2("api/album/list", params)
            }

            // 查询某年热榜
            val yearResult = withContext(Dispatchers.IO) {
                params.put("releaseStart", DateUtils.formatDate(DateUtils.getYearStart(date), "yyyy-MM-dd HH:mm:ss"))
                params.put("releaseEnd", DateUtils.formatDate(DateUtils.getYearEnd(date), "yyyy-MM-dd HH:mm:ss"))
                ApiClient.post2("api/album/list", params)
            }

            // Month results go to recordRanking and week results go to favoriteRanking. They do
            // not go to the similarly named dayRanking, weekRanking and monthRanking fields, which
            // loadParseRanking fills.
            if (monthResult.isSuccess) {
                recordRanking.setResult(monthResult, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }

            if (weekResult.isSuccess) {
                favoriteRanking.setResult(weekResult, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }

            if (yearResult.isSuccess) {
                yearRanking.setResult(yearResult, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }
        }
    }

    fun loadParseRanking() {
        launch {
            val mineResult = withContext(Dispatchers.IO) {
                ApiClient.post2("api/user/myself", ApiParams())
            }

            // A failed profile request leaves the three counters unchanged and does not count
            // against page.
            if (mineResult.isSuccess) {
                dayNum = JsonArrayUtil.getInt(mineResult.data, "dayNum")
                weekNum = JsonArrayUtil.getInt(mineResult.data, "weekNum")
                monthNum = JsonArrayUtil.getInt(mineResult.data, "monthNum")
            }

            // The same params, with an empty type, page 1 and five entries, are sent to all three
            // endpoints.
            val params = ApiClient.toParams("type", "", "page", 1, "pageSize", 5)

            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/parse/day", params)
            }

            val result2 = withContext(Dispatchers.IO) {
                ApiClient.post2("api/parse/week", params)
            }

            val result3 = withContext(Dispatchers.IO) {
                ApiClient.post2("api/parse/month", params)
            }

            if (result.isSuccess) {
                dayRanking.setResult(result, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }

            if (result2.isSuccess) {
                weekRanking.setResult(result2, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }

            if (result3.isSuccess) {
                monthRanking.setResult(result3, listKey = "list")
            } else {
                page.value = page.value?.minus(1)
            }
        }
    }

    fun refreshRanking(date: Date, zones: String, onClick: () -> Unit) {
        // Six is three album lists plus three parse lists. Resetting before loading keeps failures
        // from a previous refresh from lowering the new count.
        page.value = 6
        loadAlbumRanking(date, zones)
        loadParseRanking()
        // onClick is invoked after both loads have been started.
        onClick()
    }
}
