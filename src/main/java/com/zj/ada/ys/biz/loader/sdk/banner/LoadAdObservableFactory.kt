/*
 * Builds the banner load pipeline. It loads the ad and runs the ad request. It then attaches the
 * banner listener, saves the client in AdDataPool under its position id, passes any views to the
 * callback, and emits true.
 */
package com.zj.ada.ys.biz.loader.sdk.banner

import com.zj.ada.ys.biz.manager.SdkClientManager
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable

internal class LoadAdObservableFactory(private val loader: BannerStarsAdLoader) : () -> AdObservable<Boolean> {
  override fun invoke(): AdObservable<Boolean> = loader.run {
    SdkClientManager
            .loadBannerStarsAd(bannerParam).apply {
              // apply runs when invoke is called, before the observable is subscribed, so the
              // loader holds the ad even if later steps fail.
              starsBannerAd = this
            }.asObservable()
            .flatMapTry { client ->
              logDebug("BannerStarsAdLoader, load ad success, request callback")
              // The request's own result is dropped, and mapTry passes the loaded client
              // downstream.
              adRequester.request(loaderApi, bannerParam, null).mapTry { client }
            }.doOnNext { client ->
              client.setBannerAdListener(BannerAdListener(this))
              AdDataPool.save(bannerParam.posId, client)
              val views = client.viewsAndWidget
              // onShowSuccess fires only when the ad exposes views.
              if (views != null) {
                loaderCallback?.onShowSuccess(views)
              }
            }.mapTry { true }.apply {
              isCacheSuccess = true
            }
  }
}
