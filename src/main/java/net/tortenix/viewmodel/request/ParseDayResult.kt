/*
 * Posts the given params unchanged to the praise top endpoint and returns the raw result.
 */
package net.tortenix.viewmodel.request

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

suspend fun parseDayResult(params: ApiParams): ApiResult {
    return ApiClient.post2("api/item/praise/top", params)
}
