/*
 * Posts the given parameters to the direct video get endpoint and returns the ApiResult it yields.
 */
package net.tortenix.model.manager

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

/**
 * @description 添加展示快照视频 params 需要support中的ApiParams
 */
fun addVideoResult(params: ApiParams): ApiResult {
    return ApiClient.post2("api/video/direct/get", params)
}
