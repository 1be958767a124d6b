/*
 * Debounces keyword suggestions: it waits 200 ms, then drops the request if a newer request id
 * exists, searching stopped, the activity is finishing or destroyed, the typed text changed or the
 * category changed. Otherwise it posts the keyword and type, and a successful reply fills the
 * keyword adapter and shows its list.
 */
package net.tortenix.ui.search

import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

internal suspend fun SearchActivity.autoFillKeywords(requestId: Int, key: String, type: Int) {
    delay(200)

    if (requestId != searchRequestId ||
        !searching ||
        isFinishing ||
        isDestroyed ||
        key != binding.txtKeyword.text.toString() ||
        type != initialCategory
    ) {
        return
    }

    val params = ApiClient.toParams("type", type, "keywords", key)

    // The same checks run again here because the text, category or request id may change while the
    // request is in flight.
    ApiClient.postAsync("api/search/auto/fill", params) { result ->
        if (requestId != searchRequestId ||
            !searching ||
            isFinishing ||
            isDestroyed ||
            key != binding.txtKeyword.text.toString() ||
            type != initialCategory ||
            !result.isSuccess
        ) {
            return@postAsync
        }

        keywordAdapter.updateKeyword(key)
        keywordAdapter.setJsonArray(JsonArrayUtil.getJSONArray(result.getData(), "keywords"))
        binding.listKeyword.isVisible = true
    }
}
