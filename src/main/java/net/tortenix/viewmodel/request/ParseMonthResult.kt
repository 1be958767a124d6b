/*
 * Requests the monthly praise top list by setting type to month on the given params before posting
 * them.
 */
package net.tortenix.viewmodel.request

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

suspend fun parseMonthResult(params: ApiParams): ApiResult {
    params.put("type", "month")
    return ApiClient.post2("api/item/praise/top", params)
}
