package com.zj.ada.ys.biz.param

import androidx.annotation.Keep

/**
 * 广告请求参数
 *
 * @property posId 广告位ID
 */
@Keep
class EzvizAdParam(val posId: String?) {
    /** 动态配置 token, sent with the request when set. */
    var token: String? = null
}
