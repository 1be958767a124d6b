/*
 * Relays banner load results from the SDK to the loader's callback, logging each.
 */
package com.zj.ada.ys.biz.loader.sdk.banner

import com.zj.ada.AdError
import com.zj.ada.open.api.StarsAdManage
import com.zj.ada.open.api.banner.StarsBannerAd
import com.zj.ada.ys.ext.logDebug

internal class RequestAdListener(private val loader: BannerStarsAdLoader) : StarsAdManage.StarsBannerListener {
  override fun onBannerLoadFail(error: AdError) {
    logDebug("BannerStarsAdLoader, onBannerLoadFail code:${error.code} msg:${error.message}")
    loader.run {
      // A null or non-numeric code becomes -1, so "abc" reports -1 while "12" reports 12.
      val errorCode = error.code?.toIntOrNull()
      loaderCallback?.onLoadError(errorCode ?: -1)
    }
  }

  override fun onBannerLoadSuccess(ad: StarsBannerAd) {
    logDebug("BannerStarsAdLoader, onBannerLoadSuccess")
    // Always reports true, and the loaded ad object itself is not used here.
    loader.loaderCallback?.onLoadSuccess(true)
  }
}
