/*
 * Fetches the home tabs through ApiClient's cached GET on api/zone/home-tabs, using the map from
 * ApiClient.toMap().
 */
package net.tortenix.ui.home

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

internal suspend fun homeTabsResult(): ApiResult {
    return ApiClient.getWithParamsCached("api/zone/home-tabs", ApiClient.toMap(), -1, 10)
}
