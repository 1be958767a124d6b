package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

// 公共更新时间查询
internal fun updateTimeResult(): ApiResult = ApiClient.getWithParamsCached("api/common/advert/upd-time/get-v2", null, -1, 5)
