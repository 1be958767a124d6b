/*
 * Adapts one loaded ad record and its StarsNativeAd to the EzvizNativeAdInfo interface. Labels,
 * price and link extras come from the AdvertisementInfo, with fixed fallback text for empty
 * labels. Title, images and video details are read again from the StarsNativeAdImpl material on
 * every call, so they follow whatever the native ad holds at that moment. Video control goes
 * through a lazily built controller that drives the impl's video view. Bid results and view
 * registration are passed on to the loader listener and the loader.
 */
package com.zj.ada.ys.data.nativead

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import com.zj.ada.ErrorReporter
import com.zj.ada.StarsNativeAdImpl
import com.zj.ada.open.api.nativeexpress.StarsNativeAd
import com.zj.ada.ys.R
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.EzvizImageInfo
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.ext.logDebug

/**
 * adLoader and loaderListener may be null; the methods that use them then return false or do
 * nothing.
 */
internal class StarsEzvizNativeAdInfo(
    private val adLoader: EzvizAdLoader?,
    private val adInfo: AdvertisementInfo,
    private val nativeAd: StarsNativeAd,
    private val loaderListener: AdLoaderListener?
) : EzvizNativeAdInfo {
    /**
     * Created on the first getAdController call and reused afterwards.
     */
    private var adController: EzvizNativeAdInfo.AdController? = null
    /**
     * Stays null until registerViewForInteraction stores a listener.
     */
    private var adInteractionListener: EzvizNativeAdInfo.AdInteractionListener? = null

    override fun getActionButtonText(): String? {
        // A null or empty iconCopywriting falls back to a fixed label.
        return if (adInfo.iconCopywriting.isNullOrEmpty()) {
            "查看详情"
        } else {
            adInfo.iconCopywriting
        }
    }

    override fun getAdController(): EzvizNativeAdInfo.AdController? {
        if (this.adController == null) {
            // Each method casts nativeAd itself. A failed cast is caught by the outer try and only
            // printed, while errors inside the inner block go to ErrorReporter.
            this.adController = object : EzvizNativeAdInfo.AdController {
                override fun pauseVideo() {
                    logDebug("StarsEzvizNativeAdInfo, pauseVideo")
                    try {
                        val impl = nativeAd as StarsNativeAdImpl
                        try {
                            // Pausing sets the view's isPaused property instead of calling a
                            // method, and a null view is skipped.
                            impl.videoView?.isPaused = true
                        } catch (e: Throwable) {
                            ErrorReporter.report(e)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun resumeVideo() {
                    logDebug("StarsEzvizNativeAdInfo, stratVideo")
                    try {
                        val impl = nativeAd as StarsNativeAdImpl
                        try {
                            impl.videoView?.resume()
                        } catch (e: Throwable) {
                            ErrorReporter.report(e)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun setVideoMute(videoMute: Boolean) {
                    logDebug("StarsEzvizNativeAdInfo, setVideoMute $videoMute")
                    try {
                        val impl = nativeAd as StarsNativeAdImpl
                        try {
                            // The flag is stored on the impl before the null check, so
                            // getVideoMute reflects the request even when no video view exists
                            // yet.
                            impl.videoMute = videoMute
                            if (impl.videoView == null) return
                            impl.videoView!!.isMuted = videoMute
                            val view = impl.videoView!!
                            try {
                                // Apply the mute state to the player's volume directly
                                val mp = view.mediaPlayer
                                if (mp != null) {
                                    // Reads the isMuted value just set above, so muting gives
                                    // volume 0/0 and unmuting gives 1/1. A null media player
                                    // leaves the volume untouched.
                                    if (view.isMuted) {
                                        mp.setVolume(0f, 0f)
                                    } else {
                                        mp.setVolume(1f, 1f)
                                    }
                                }
                            } catch (e: Throwable) {
                                ErrorReporter.report(e)
                            }
                        } catch (e: Throwable) {
                            ErrorReporter.report(e)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return this.adController
    }

    override fun getAdInteractionListener(): EzvizNativeAdInfo.AdInteractionListener? {
        return this.adInteractionListener
    }

    override fun getAdLogo(): Bitmap? {
        return try {
            // Any Exception while decoding the bundled logo yields null instead of propagating.
            BitmapFactory.decodeResource(
                EzvizAdDataInstance.application?.resources,
                R.drawable.zjadc_img_logo
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getAdLogoUrl(): String? {
        return null
    }

    override fun getAdSource(): String? {
        // A null or empty adTip falls back to a fixed source label.
        return if (adInfo.adTip.isNullOrEmpty()) {
            "广告"
        } else {
            adInfo.adTip
        }
    }

    override fun getCustomizeVideo(): EzvizNativeAdInfo.CustomizeVideo? {
        return null
    }

    override fun getDesc(): String? {
        // Unlike the controller methods, these getters do not catch a failed cast, so a nativeAd
        // that is not a StarsNativeAdImpl throws to the caller.
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.desc
    }

    override fun getECPM(): Double {
        // The price comes from the ad record, not from the native material.
        return adInfo.thirdMediaBidPrice
    }

    override fun getIconUrl(): String? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.app?.iconUrl
    }

    override fun getImageList(): List<EzvizImageInfo>? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        // A null material or image list gives null, not an empty list.
        return m?.images?.map {
            EzvizImageInfo().apply {
                url = it.url
                width = it.width
                height = it.height
            }
        }
    }

    override fun getImageUrl(): String? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.images?.firstOrNull()?.url
    }

    override fun getInteractionType(): Int {
        val m = (nativeAd as StarsNativeAdImpl).material()
        // 1 when a download url is present, otherwise 2
        return if (!m?.app?.downloadUrl.isNullOrEmpty()) {
            1
        } else {
            2
        }
    }

    override fun getMaterialType(): Int {
        val m = (nativeAd as StarsNativeAdImpl).material()
        // 1 for a single image, 2 for several images, 0 for none
        return when (m?.images?.size ?: 0) {
            1 -> 1
            else -> if ((m?.images?.size ?: 0) > 1) {
                2
            } else {
                0
            }
        }
    }

    override fun getMediaExtraInfo(): Map<String?, Any?>? {
        // Keys are added only for non-null values, although empty strings are still added. The
        // result is a map, possibly empty, and never null.
        val info = mutableMapOf<String?, Any?>()
        adInfo.mediaExtra?.let {
            info["media_extra"] = it
        }
        adInfo.redirectUrl?.let {
            info["deep_link_url"] = it
        }
        adInfo.loadingUrl?.let {
            info["landing_page_url"] = it
        }
        adInfo.miniProgramPath?.let {
            info["mini_program_path"] = it
        }
        return info
    }

    override fun getTitle(): String? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.title
    }

    override fun getVideoCoverImage(): EzvizImageInfo? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        val img = m?.images?.firstOrNull()
        // Uses only the first image as the cover. When there is none, the result is null.
        return img?.let {
            EzvizImageInfo().apply {
                url = it.url
                width = it.width
                height = it.height
            }
        }
    }

    override fun getVideoCurrentPosition(): Int {
        // Playback position is not tracked here, so the result is always 0.
        return 0
    }

    override fun getVideoDuration(): Int {
        val m = (nativeAd as StarsNativeAdImpl).material()
        // Only the first video is consulted, and a missing video gives 0. The same holds for the
        // height and width getters.
        return m?.videos?.firstOrNull()?.duration ?: 0
    }

    override fun getVideoHeight(): Int {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.videos?.firstOrNull()?.height ?: 0
    }

    override fun getVideoMute(): Boolean {
        // Returns the flag last written by setVideoMute on the impl.
        return (nativeAd as StarsNativeAdImpl).videoMute
    }

    override fun getVideoUrl(): String? {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.videos?.firstOrNull()?.url
    }

    override fun getVideoView(): View? {
        return (nativeAd as StarsNativeAdImpl).videoContainer()
    }

    override fun getVideoWidth(): Int {
        val m = (nativeAd as StarsNativeAdImpl).material()
        return m?.videos?.firstOrNull()?.width ?: 0
    }

    override fun isAdValid(): Boolean {
        // Readiness is delegated to the loader, and with no loader the ad counts as invalid.
        return adLoader?.isAdReady() ?: false
    }

    override fun notifyLoss(map: Map<String, *>?) {
        // Does nothing when no listener was supplied, as does notifyWin.
        this.loaderListener?.sendLossNotification(map)
    }

    override fun notifyWin(map: Map<String, *>?) {
        this.loaderListener?.sendWinNotification(map)
    }

    override fun registerViewForInteraction(
        activity: Activity?,
        container: ViewGroup?,
        clickViews: List<View>?,
        creativeViews: List<View>?,
        voteView: View?,
        listener: EzvizNativeAdInfo.AdInteractionListener?
    ) {
        // The listener is kept locally and not handed to the loader, which only receives the views
        // to register.
        this.adInteractionListener = listener
        this.adLoader?.registerViews(
            activity,
            container,
            clickViews,
            creativeViews,
            voteView
        )
    }
}
