/*
 * Describes an ad failure for listeners as a type (load or render), a numeric code and an optional
 * message.
 */
package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.Nullable

/**
 * 广告错误类
 */
@Keep
class EzvizAdError(val errorType: Int, val errorCode: Int, @Nullable val errorMsg: String?) {
    companion object {
        /**
         * 错误类型：加载错误
         */
        const val LOAD_ERROR = 0

        /**
         * 错误类型：渲染错误
         */
        const val RENDER_ERROR = 1
    }
}
