/*
 * Sends a GET with no parameters to the album picture notify endpoint and returns its result.
 */
package net.tortenix.model.manager

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * @description 快照图片上传通知
 */
fun notifyAlbumPicture(): ApiResult {
    return ApiClient.getWithParams("api/pic/album/notify", null)
}
