/*
 * Fetches the advert list for position 1, sending the caller's advert type and zone IDs string as
 * parameters.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadBannerPoolResult(type: Int, zones: String): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/list",
        ApiClient.toMap("position", 1, "advertType", type, "zoneIds", zones)
    )
}
