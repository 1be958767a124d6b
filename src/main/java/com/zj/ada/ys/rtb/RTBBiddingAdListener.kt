package com.zj.ada.ys.rtb

import com.zj.ada.ys.data.model.AdvertisementInfo

/** Real-time bidding results of one ad, and their reports. */
interface RTBBiddingAdListener {
    fun onBiddingAdLoss(lossReason: Int, winPrice: Double = 0.0, ad: AdvertisementInfo? = null)

    fun onBiddingAdWin(winPrice: Double, ad: AdvertisementInfo?)

    fun reportBiddingFailed(adInfo: AdvertisementInfo, extra: String?)

    fun reportBiddingSuccess(adInfo: AdvertisementInfo, extra: String?)
}
