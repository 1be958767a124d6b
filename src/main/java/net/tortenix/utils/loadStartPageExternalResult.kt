/*
 * Fetches the advert list for position 2 and advert type 1 through getWithParamsCached, passing -1
 * and 5 to it unchanged.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadStartPageExternalResult(): ApiResult {
    val params = ApiClient.toMap(
        "position", 2,
        "advertType", 1
    )
    return ApiClient.getWithParamsCached(
        "api/common/advert/list",
        params,
        -1,
        5
    )
}
