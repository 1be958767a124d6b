/*
 * Posts a rating query for one category, 21 items per page, at the page the holder currently
 * holds.
 */
package net.tortenix.viewmodel.state

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * Leaves page unchanged, so callers set it first.
 */
fun loadMoreTopResult(tabItemHolder: TabItemHolder, category: String): ApiResult {
    return ApiClient.post2(
        "api/hobby/query-v2",
        ApiClient.toParams(
            "order", "hitsDay",
            "page", tabItemHolder.page,
            "pageSize", 21,
            "category", category,
            "order", "rating",
        ),
    )
}
