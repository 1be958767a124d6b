/*
 * Requests the advert update-time endpoint without parameters and returns its result.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun loadPopupUpdateTimeResult(): ApiResult {
    return ApiClient.getWithParams("api/common/advert/upd-time/get-v2", null)
}
