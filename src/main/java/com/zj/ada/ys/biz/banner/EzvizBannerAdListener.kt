/*
 * Banner listener that restates every EzvizAdListener callback as a call to the empty default, so
 * implementers override only the events they need.
 */
package com.zj.ada.ys.biz.banner

import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdListener
import androidx.annotation.NonNull
import androidx.annotation.Nullable

/**
 * banner广告侦听
 */
@Keep
interface EzvizBannerAdListener : EzvizAdListener {
    override fun onAdShow(@Nullable info: EzvizAdInfo?) {
        super.onAdShow(info)
    }

    override fun onAdClick(@Nullable info: EzvizAdInfo?) {
        super.onAdClick(info)
    }

    override fun onAdClose(@Nullable info: EzvizAdInfo?) {
        super.onAdClose(info)
    }

    /**
     * EzvizBannerAd sends errors here with type LOAD_ERROR or RENDER_ERROR.
     */
    override fun onAdError(@NonNull adError: EzvizAdError) {
        super.onAdError(adError)
    }

    override fun onAdLoaded(@Nullable info: EzvizAdInfo?) {
        super.onAdLoaded(info)
    }

}
