/*
 * Sends a synchronous GET to the album notify endpoint without parameters.
 */
package net.tortenix.viewmodel.request

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun notifyAlbum(): ApiResult {
    return ApiClient.getWithParams("api/pic/album/notify", null)
}
