/*
 * Receives the result of an SDK info request: a buyer id with bidding info, or an error.
 */
package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.NonNull

/**
 * SDK信息获取侦听
 */
@Keep
interface EzvizAdSDKInfoListener{
    fun getSDKInfoSuccess(@NonNull buyerId: String, @NonNull biddingInfo: String)
    fun getSDKInfoFail(@NonNull adError: EzvizAdError)
}
