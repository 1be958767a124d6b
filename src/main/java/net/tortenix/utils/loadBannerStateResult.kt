/*
 * Requests the banner-state endpoint for the given zone IDs string and returns the server's
 * ApiResult.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadBannerStateResult(zoneIds: String): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/banner-state",
        ApiClient.toMap("zoneIds", zoneIds)
    )
}
