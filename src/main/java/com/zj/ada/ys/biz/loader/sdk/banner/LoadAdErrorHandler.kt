/*
 * Reports any throwable it receives as a CODE_UNKNOWN load error on the loader's callback and
 * ignores the throwable's details.
 */
package com.zj.ada.ys.biz.loader.sdk.banner

internal class LoadAdErrorHandler(private val loader: BannerStarsAdLoader) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    loader.loaderCallback?.onLoadError(AdErrorCode.CODE_UNKNOWN)
  }
}
