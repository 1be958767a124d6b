/*
 * Debounced keyword autocomplete for the search box: after a 200 ms wait the request is dropped if
 * a newer request id exists, reloading is off, the activity is closing or the typed text changed.
 * The same checks run again in the response callback, so a late reply never overwrites newer
 * suggestions; only then is the keyword list filled, shown and the app bar flags set.
 */
package net.tortenix.ui.discovery.hpoi

import android.view.View

import kotlinx.coroutines.delay

import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

internal suspend fun TabHpoiActivity.fetchKeywords(requestId: Int, key: String) {
    delay(200)
    if (requestId != requestVersion || !reloadNeeded || isFinishing || isDestroyed) {
        return
    }
    if (key != binding.searchKeyword.text.toString()) {
        return
    }

    val data = ApiClient.toParams("type", "0", "keywords", key)
    ApiClient.postAsync("api/search/auto/fill", data) { result ->
        if (requestId != requestVersion || !reloadNeeded || isFinishing || isDestroyed) {
            return@postAsync
        }
        if (key != binding.searchKeyword.text.toString() || !result.isSuccess) {
            return@postAsync
        }
        keyAdapter.updateKeyword(key)
        keyAdapter.jsonArray = JsonArrayUtil.getJSONArray(result.getData(), "keywords")
        binding.listKeyword.visibility = View.VISIBLE
        setAppBarScrollFlags(true)
    }
}
