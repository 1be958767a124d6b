package com.zj.ada.ys.biz

import androidx.annotation.Keep
import annotations.Nullable2

/**
 * 客户端竞价
 */
@Keep
interface EzvizClientBidding {

    /**
     * 通知广告竞价赢
     * @param extra 其它信息
     */
    fun notifyWin(@Nullable2 extra: Map<String, Any>?)

    /**
     * 通知广告竞价输
     * @param extra 其它信息
     */
    fun notifyLoss(@Nullable2 extra: Map<String, Any>?)

}
