/*
 * Fetches the advert list with position 4 and advert type 0, returning the server's ApiResult.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadDetailAdvertInternalResult(): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/list",
        ApiClient.toMap("position", 4, "advertType", 0)
    )
}
