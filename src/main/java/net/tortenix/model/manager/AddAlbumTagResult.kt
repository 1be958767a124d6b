/*
 * Posts the given tag parameters to the album tag endpoint and returns the resulting ApiResult.
 */
package net.tortenix.model.manager

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

/**
 * @description 添加快照标签
 */
fun addAlbumTagResult(tagParams: ApiParams): ApiResult {
    return ApiClient.post2("api/album/add/tag", tagParams)
}
