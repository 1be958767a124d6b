package com.zj.ada.ys.biz

import androidx.annotation.Keep
import annotations.NonNull2

/**
 * SDK信息获取侦听
 */
@Keep
interface EzvizAdSDKInfoListener{
    /**
     * Reports the result of requestSDKInfo; both values are non-null.
     */
    fun getSDKInfoSuccess(@NonNull2 buyerId: String, @NonNull2 biddingInfo: String)
    fun getSDKInfoFail(@NonNull2 adError: EzvizAdError)
}
