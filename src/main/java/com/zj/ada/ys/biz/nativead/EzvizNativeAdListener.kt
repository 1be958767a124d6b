/*
 * Native ad callbacks. Both have empty default bodies, so overriding either is optional.
 */
package com.zj.ada.ys.biz.nativead

import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError

/**
 * 信息流广告回调
 */
@Keep
interface EzvizNativeAdListener {
    fun onAdLoaded(adList: List<EzvizNativeAdInfo>?) {}

    fun onAdError(adError: EzvizAdError) {}
}
