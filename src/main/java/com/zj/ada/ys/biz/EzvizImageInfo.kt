package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.Nullable

/**
 * 图片信息
 */
@Keep
class EzvizImageInfo {

    /**
     * 宽度
     */
    var width = 0

    /**
     * 高度
     */
    var height = 0

    /**
     * 图片URL
     */
    @Nullable
    var url: String? = null
}
