/*
 * Fetches the advert list from the server with position 3 and advert type 1.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadActionAdvertExternalResult(): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/list",
        ApiClient.toMap("position", 3, "advertType", 1)
    )
}
