package net.tortenix.viewmodel.state

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * Starts the recommendations at page 1; TabItemHolder.loadMore asks for the pages after it.
 */
fun loadMoreRecommendResult(tabItemHolder: TabItemHolder, category: String): ApiResult {
    tabItemHolder.page = 1
    return ApiClient.getWithParams(
        "api/recommend/hobby/list",
        ApiClient.toParams(
            "category", category,
            "page", tabItemHolder.page,
        ).hashMap,
    )
}
