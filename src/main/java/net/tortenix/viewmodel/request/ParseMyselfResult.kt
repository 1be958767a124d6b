/*
 * Posts to the own praise endpoint with isMonth, isWeek and isDay all set to 1, taking no caller
 * params.
 */
package net.tortenix.viewmodel.request

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

suspend fun parseMyselfResult(): ApiResult {
    val params1 = ApiClient.toParams("isMonth", 1, "isWeek", 1, "isDay", 1)
    return ApiClient.post2("api/item/praise/own", params1)
}
