/*
 * Adapts an AdvertisementInfo to the native ad interface. Text and image fields read through to
 * it, and the video and logo fields return fixed empty values. Bidding notices are forwarded, so
 * its biddingResult records them. Events go to whatever callBack returns at the moment they
 * happen.
 */
package com.zj.ada.ys.data.nativead

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.zj.ada.ys.biz.EzvizImageInfo
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo
import com.zj.ada.ys.callback.AdSdkCallBack
import com.zj.ada.ys.data.model.AdvertisementInfo

/**
 * A native ad from the wrapper's own ad server: a single image with title and text, no video. Registering views
 * exposes it; its click views and close view report through [callBack].
 */
internal class ApiEzvizNativeAdInfo(
    private val adInfo: AdvertisementInfo,
    private val callBack: () -> AdSdkCallBack?
) : EzvizNativeAdInfo {
    /**
     * Only stored here. Click, close and exposure events go to callBack instead.
     */
    override var adInteractionListener: EzvizNativeAdInfo.AdInteractionListener? = null

    override fun registerViewForInteraction(
        context: Activity?,
        parent: ViewGroup?,
        adTargetView: List<View>?,
        clickToView: List<View>?,
        closeToView: View?,
        adEventListener: EzvizNativeAdInfo.AdInteractionListener?
    ) {
        adInteractionListener = adEventListener
        // callBack() is called again on each click, so the callback current at click time receives
        // it. A null result drops the event.
        clickToView?.forEach { view -> view.setOnClickListener { callBack()?.onAdClick() } }
        closeToView?.setOnClickListener { callBack()?.onAdClose(parent) }
        // Exposure is reported as soon as views are registered. Registering twice reports it
        // twice.
        callBack()?.onAdExposed()
    }

    override fun getAdController(): EzvizNativeAdInfo.AdController? = null
    override val imageUrl: String? get() = adInfo.imageUrl
    override val adSource: String? get() = adInfo.adSource
    override val iconUrl: String? get() = null
    override val title: String? get() = adInfo.title
    override val desc: String? get() = adInfo.desc
    /**
     * Fixed button text, the same for every ad.
     */
    override val actionButtonText: String? get() = "查看详情"
    override val adLogoUrl: String? get() = null
    override val adLogo: Bitmap? get() = null
    override val interactionType: Int get() = EzvizNativeAdInfo.InteractionType.LANDING_PAGE
    override val mediaExtraInfo: Map<String?, Any?>? get() = null
    /**
     * A one-item list holding the image url, or null when the ad has no image.
     */
    override val imageList: List<EzvizImageInfo>? get() = adInfo.imageUrl?.let { listOf(EzvizImageInfo().apply { url = it }) }
    override val videoUrl: String? get() = null
    override val videoCoverImage: EzvizImageInfo? get() = null
    override val videoHeight: Int get() = 0
    override val videoWidth: Int get() = 0
    override val videoView: View? get() = null
    override val materialType: Int get() = EzvizNativeAdInfo.MaterialType.SINGLE_IMG
    /**
     * Valid when the ad's adId is not empty.
     */
    override val isAdValid: Boolean get() = adInfo.isAdValid()
    override val eCPM: Double get() = adInfo.eCPM
    override val videoDuration: Int get() = 0
    override val videoCurrentPosition: Int get() = 0
    override val videoMute: Boolean get() = true
    override val customizeVideo: EzvizNativeAdInfo.CustomizeVideo? get() = null

    override fun notifyWin(extra: Map<String, Any>?) = adInfo.notifyWin(extra)

    override fun notifyLoss(extra: Map<String, Any>?) = adInfo.notifyLoss(extra)
}
