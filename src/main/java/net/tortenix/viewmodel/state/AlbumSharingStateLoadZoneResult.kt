/*
 * Requests api/zone/list with itemType as a query parameter and returns ApiClient's result.
 */
package net.tortenix.viewmodel.state

import net.tortenix.web.ApiClient

internal suspend fun loadZoneResult(itemType: String) = ApiClient.getWithParams(
    "api/zone/list",
    ApiClient.toMap("itemType", itemType)
)
