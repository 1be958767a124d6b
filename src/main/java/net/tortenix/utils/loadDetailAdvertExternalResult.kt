/*
 * Fetches the advert list from the server with position 4 and advert type 1.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadDetailAdvertExternalResult(): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/list",
        ApiClient.toMap("position", 4, "advertType", 1)
    )
}
