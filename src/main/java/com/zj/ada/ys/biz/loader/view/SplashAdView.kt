/*
 * Contract for splash ad views, with onAdLoaded taking the show flags, ad type, size, margins,
 * title and volume setting, plus play, hideAdViews and release.
 */
package com.zj.ada.ys.biz.loader.view

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

interface SplashAdView {
  val adView: View
  val adContainer: ViewGroup
  /**
   * The three nullable views default to null, so implementations without an SDK container, video
   * view or volume view need not override them.
   */
  val msAdSdkContainer: ViewGroup?
    get() = null
  val adVideoView: TextureView?
    get() = null
  val adVideoVolumeView: ImageView?
    get() = null
  val adImageView: ImageView
  val adLayout: View

  /**
   * title defaults to an empty string and showVolume to false.
   */
  fun onAdLoaded(
    showVideo: Boolean,
    showImage: Boolean,
    showLogo: Boolean,
    adType: Int,
    width: Int,
    height: Int,
    marginLeft: Int,
    marginTop: Int,
    title: String? = "",
    showVolume: Boolean = false
  )

  fun play()
  fun hideAdViews()
  fun release()
}
