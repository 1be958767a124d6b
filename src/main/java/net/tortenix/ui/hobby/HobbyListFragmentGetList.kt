/*
 * Fetches keyword suggestions for the hobby list search box after a short pause, and checks before
 * sending and again on reply that the request is still current. It compares requestVersion,
 * skipFetch, the typed keyword and the category against their values at request time.
 */
package net.tortenix.ui.hobby

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

// Debounced keyword suggestions: only the latest request still matching the input is applied
internal suspend fun HobbyListFragment.getListAfterDelay(
    requestId: Long,
    key: String,
    lifecycleOwner: LifecycleOwner
) {
    // If requestVersion, skipFetch or the keyword changes during this pause, the check below ends
    // the call before any request is sent.
    delay(200L)
    if (requestId != requestVersion || !skipFetch || key != binding.searchKeyword.text.toString()) {
        return
    }
    // The category is captured here so the reply can be dropped if the user has switched category
    // in the meantime.
    val typeAtRequest = getCategoryIdTextOf(this)
    val suggestParams = ApiClient.toParams("type", typeAtRequest, "keywords", key)
    ApiClient.postAsync("api/search/auto/fill", suggestParams) { result ->
        if (requestId != requestVersion || lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@postAsync
        if (!skipFetch || key != binding.searchKeyword.text.toString() || typeAtRequest != getCategoryIdTextOf(this)) return@postAsync
        if (result.isSuccess()) {
            // With no adapter the reply is dropped, and lastKeyword keeps its old value.
            val adapter = searchAdapter ?: return@postAsync
            lastKeyword = key
            adapter.updateKeyword(key)
            adapter.setJsonArray(JsonArrayUtil.getJSONArray(result.data, "keywords"))
            binding.listKeyword.visibility = View.VISIBLE
            setFilterVisible(true)
        }
    }
}
