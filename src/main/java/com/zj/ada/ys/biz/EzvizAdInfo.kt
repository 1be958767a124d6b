package com.zj.ada.ys.biz

import androidx.annotation.Keep
import annotations.Nullable2

/**
 * 广告信息
 */
@Keep
interface EzvizAdInfo : EzvizClientBidding {

    /**
     * @return ecpm
     */
    val eCPM: Double

    /**
     * @return 广告来源
     */
    @get:Nullable2
    val adSource: String?

    /**
     * @return 广告标题
     */
    @get:Nullable2
    val title: String?

    /**
     * @return 广告描述
     */
    @get:Nullable2
    val desc: String?

    /**
     * @return 媒体信息
     */
    @get:Nullable2
    val mediaExtraInfo: Map<String, Any>?

    /**
     * @return 是否有效
     */
    fun isAdValid(): Boolean

}
