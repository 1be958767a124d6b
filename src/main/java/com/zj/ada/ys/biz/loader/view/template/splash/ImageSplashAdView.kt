/*
 * Builds a splash ad layout: a full-size image, a skip label pinned top-end and, when
 * selectClickView is called, a shake prompt added at the bottom. The shake view's callbacks report
 * to detectorListener. startCountDownTv updates the skip label once a second.
 */
package com.zj.ada.ys.biz.loader.view.template.splash

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zj.ada.AdDisposable
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.rx.AdObservable
import java.util.concurrent.TimeUnit

/**
 * Image splash template: the ad image, a skip text with the countdown and, for shake styles, the
 * shake prompt.
 */
class ImageSplashAdView(val context: Context, @JvmField var detectorListener: AdDetectorListener?) {
    @JvmField
    var vibrateReported = false

    val adImageView = ImageView(context)

    val skipView = TextView(context)

    val contentView = FrameLayout(context).apply {
        addView(adImageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after the image, so the label draws on top of it.
        addView(skipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    var shakeView: ShakeShakeView? = null

    fun selectClickView(style: Int, combType: Int, rockSpeed: Float, rockAngle: Float) {
        // Inside apply, contentView means the shake view's own content. The outer frame is reached
        // through this@ImageSplashAdView.
        shakeView = ShakeShakeView(
            context, null, ImageSplashShakeCallback(this), ImageSplashSensorCallback(this),
            style, combType, rockSpeed, rockAngle, true
        ).apply {
            // Copies the shake view's layout params and sets bottom gravity before adding it.
            contentView.layoutParams = FrameLayout.LayoutParams(createLayoutParams()).apply { gravity = Gravity.BOTTOM }
            this@ImageSplashAdView.contentView.addView(contentView)
            bindContent()
        }
    }

    /**
     * With countDown 3, ticks 0 through 3 map to 3, 2, 1, 0. The label shows 3, 2 and 1, then
     * stays on 1. The returned disposable stops the ticks.
     */
    fun startCountDownTv(countDown: Long, skip: String): AdDisposable =
        AdObservable.interval(0, 1, TimeUnit.SECONDS).take(countDown + 1)
            .map(ImageSplashCountDownSeconds(countDown))
            .subscribeAsync(ImageSplashCountDownText(this, skip))
}
