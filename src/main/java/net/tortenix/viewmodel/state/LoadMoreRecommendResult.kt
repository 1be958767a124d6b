package net.tortenix.viewmodel.state

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * Advances the page before the request and never rolls it back, even on failure.
 */
fun loadMoreRecommendResult(tabItemHolder: TabItemHolder, category: String): ApiResult {
    tabItemHolder.page++
    return ApiClient.getWithParams(
        "api/recommend/hobby/list",
        ApiClient.toParams(
            "category", category,
            "page", tabItemHolder.page,
        ).hashMap,
    )
}
