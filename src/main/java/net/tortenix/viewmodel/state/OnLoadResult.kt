/*
 * Requests the base data list with a parameterless GET call.
 */
package net.tortenix.viewmodel.state

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun onLoadResult(): ApiResult {
    return ApiClient.getWithParams("api/data/base/list", null)
}
