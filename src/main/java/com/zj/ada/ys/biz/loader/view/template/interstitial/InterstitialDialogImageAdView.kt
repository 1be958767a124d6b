package com.zj.ada.ys.biz.loader.view.template.interstitial

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zj.ada.DpUtil
import com.zj.ada.ys.biz.detector.AdDetectorLayout
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.biz.loader.view.template.ratioview.RatioImageView
import com.zj.ada.ys.data.model.AdvertisementInfo
import java.util.TimerTask

/** Interstitial template: the ad image with its ad tip, and a close button below, for a dialog. */
class InterstitialDialogImageAdView(val context: Context, private val adInfo: AdvertisementInfo, detectorListener: AdDetectorListener?) {
    val imageView = RatioImageView(context)

    val adTipView: TextView? = TextView(context).apply {
        textSize = 10f
        setTextColor(Color.WHITE)
        setBackgroundColor(0x66000000)
    }

    val closeButton: ImageView? = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    val detectorLayout = AdDetectorLayout(context, detectorListener).apply {
        addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(adTipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    val contentView: ViewGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(detectorLayout)
        val size = DpUtil.dp2px(context, 32f)
        addView(closeButton, LinearLayout.LayoutParams(size, size).apply { topMargin = size / 2 })
    }

    /** Timed work of the template, cancelled when the ad is released. */
    var task: TimerTask? = null

    /** Called once the image is sized; starts the shake detector for shake ads. */
    fun layoutAd() {
        contentView.requestLayout()
        detectorLayout.startDetector(adInfo)
    }
}
