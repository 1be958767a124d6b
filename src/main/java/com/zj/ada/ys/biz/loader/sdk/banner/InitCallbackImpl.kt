/*
 * Bridges SDK initialization to the banner loader: success starts loadAd, and failure reports the
 * init code as a load error.
 */
package com.zj.ada.ys.biz.loader.sdk.banner

import com.zj.ada.ys.biz.initializer.AdSdkInitializer

internal class InitCallbackImpl(private val loader: BannerStarsAdLoader) :
        AdSdkInitializer.InitCallback {
  override fun onFail(code: Int, msg: String?) {
    loader.loaderCallback?.onLoadError(code)
  }

  override fun onSuccess() {
    loader.loadAd()
  }
}
