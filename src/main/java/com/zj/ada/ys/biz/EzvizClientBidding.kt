package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.Nullable

/**
 * 客户端竞价
 */
@Keep
interface EzvizClientBidding {

    /**
     * 通知广告竞价赢
     * @param extra 其它信息
     */
    fun notifyWin(@Nullable extra: Map<String, Any>?)

    /**
     * 通知广告竞价输
     * @param extra 其它信息
     */
    fun notifyLoss(@Nullable extra: Map<String, Any>?)

}
