package net.tortenix.ui.search

import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

internal suspend fun SearchActivity.autoFillKeywords(requestId: Int, key: String, type: Int) {
    // Debounce: after 200 ms, give up if a newer request, edited text, a changed type or a closing
    // screen has superseded this one.
    delay(200)

    if (requestId != SearchActivity.currentRequestId(this) ||
        !SearchActivity.isSearchActive(this) ||
        isFinishing ||
        isDestroyed ||
        key != SearchActivity.binding(this).txtKeyword.text.toString() ||
        type != SearchActivity.currentType(this)
    ) {
        return
    }

    val params = ApiClient.toParams("type", type, "keywords", key)

    // Rechecked here because any of these can change while the request is in flight; failed
    // results are dropped.
    ApiClient.postAsync("api/search/auto/fill", params) { result ->
        if (requestId != SearchActivity.currentRequestId(this) ||
            !SearchActivity.isSearchActive(this) ||
            isFinishing ||
            isDestroyed ||
            key != SearchActivity.binding(this).txtKeyword.text.toString() ||
            type != SearchActivity.currentType(this) ||
            !result.isSuccess
        ) {
            return@postAsync
        }

        // Must come before setJsonArray, whose notify rebinds rows with this keyword.
        SearchActivity.keyAdapter(this).updateKeyword(key)
        SearchActivity.keyAdapter(this).setJsonArray(JsonArrayUtil.getJSONArray(result.getData(), "keywords"))
        SearchActivity.binding(this).listKeyword.isVisible = true
    }
}
