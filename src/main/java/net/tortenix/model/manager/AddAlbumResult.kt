/*
 * Posts the given album parameters to the V2 album add endpoint and returns the resulting
 * ApiResult.
 */
package net.tortenix.model.manager

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

/**
 * @description 添加展示快照 params 需要support中的ApiParams
 */
fun addAlbumResult(params: ApiParams) : ApiResult {
    return ApiClient.post2("api/album/add/V2", params)
}
