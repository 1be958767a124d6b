package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.Nullable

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
    @get:Nullable
    val adSource: String?

    /**
     * @return 广告标题
     */
    @get:Nullable
    val title: String?

    /**
     * @return 广告描述
     */
    @get:Nullable
    val desc: String?

    /**
     * @return 媒体信息
     */
    @get:Nullable
    val mediaExtraInfo: Map<String, Any>?

    /**
     * @return 是否有效
     */
    fun isAdValid(): Boolean

}
