/*
 * Fetches the advert list with position 5 and advert type 0, returning its result.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadPopupInternalResult(): ApiResult {
    return ApiClient.getWithParams(
        "api/common/advert/list",
        ApiClient.toMap("position", 5, "advertType", 0)
    )
}
