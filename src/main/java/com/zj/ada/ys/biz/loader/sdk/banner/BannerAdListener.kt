/*
 * Forwards the banner SDK's click, close, show and show-error events to the loader's callback,
 * logging each first; when loaderCallback is null, only the log happens.
 */
package com.zj.ada.ys.biz.loader.sdk.banner

import com.zj.ada.AdError
import com.zj.ada.open.api.banner.StarsBannerAd
import com.zj.ada.ys.ext.logDebug

internal class BannerAdListener(private val loader: BannerStarsAdLoader) : StarsBannerAd.BannerAdListener {
  override fun onBannerAdClick() {
    logDebug("BannerStarsAdLoader, onBannerAdClick")
    loader.loaderCallback?.onClicked()
  }

  override fun onBannerAdClose() {
    logDebug("BannerStarsAdLoader, onBannerAdClose")
    // Clears the loader's ad reference before reporting the close, so the closed banner is no
    // longer held by the loader.
    loader.starsBannerAd = null
    loader.loaderCallback?.onClosed()
  }

  override fun onBannerAdShow() {
    logDebug("BannerStarsAdLoader, onBannerAdShow")
    loader.loaderCallback?.onShowedSuccess()
  }

  override fun onBannerAdShowError(error: AdError) {
    logDebug("BannerStarsAdLoader, onBannerAdShowError code:${error.code} msg:${error.message}")
    // The raw SDK code goes through AdErrorCode.getErrorCode before it reaches the callback.
    loader.loaderCallback?.onShowedFail(AdErrorCode.getErrorCode(error.code))
  }
}
