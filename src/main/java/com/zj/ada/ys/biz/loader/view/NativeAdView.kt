/*
 * Contract for native ad views whose members all default to null or a no-op.
 */
package com.zj.ada.ys.biz.loader.view

import android.view.ViewGroup
import android.widget.ImageView

interface NativeAdView {
  val adSdkContainer: ViewGroup?
    get() = null
  val adVideoVolumeView: ImageView?
    get() = null

  fun release() {}
}
