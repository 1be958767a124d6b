/*
 * Defines what a loaded native ad exposes to the app: its material fields, bidding through
 * EzvizClientBidding, and view registration for interaction. It also provides an optional
 * AdController for playback and an optional CustomizeVideo for reporting self-rendered playback.
 * The interaction listener's methods default to no-ops, so implementers override only what they
 * need. EzvizNativeAd forwards show, click and close to the adInteractionListener of the loaded ad
 * info. The nested objects hold the constants used by the int fields.
 */
package com.zj.ada.ys.biz.nativead

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizClientBidding
import com.zj.ada.ys.biz.EzvizImageInfo

@Keep
interface EzvizNativeAdInfo: EzvizClientBidding {

    @Keep
    interface CustomizeVideo {
        /**
         * URL for the app's own player. The report methods below are called by the app as that
         * player moves through playback.
         */
        val videoUrl: String?
        fun reportVideoStart()
        /**
         * 暂停播放时上报
         * @param currentPosition 当前播放位置
         */
        fun reportVideoPause(currentPosition: Long)
        /**
         * 继续播放时上报
         * @param currentPosition 当前播放位置
         */
        fun reportVideoResume(currentPosition: Long)
        /**
         * 视频出错时上报
         * @param currentPosition 当前播放位置
         * @param videoStatus 播放阶段(见VideoStatus)
         * @param errorCode 错误码
         */
        fun reportVideoError(currentPosition: Long, videoStatus: Int, errorCode: Int)
        fun reportVideoComplete()
    }

    /**
     * Takes the views that count as the ad, as click targets and as the close control, along with
     * the listener for interaction events. Every argument may be null.
     */
    fun registerViewForInteraction(
        context: Activity?,
        parent: ViewGroup?,
        adTargetView: List<View>?,
        clickToView: List<View>?,
        closeToView: View?,
        adEventListener: AdInteractionListener?
    )

    /**
     * 原生广告的交互监听
     */
    @Keep
    interface AdInteractionListener {
        /**
         * 广告展示
         */
        fun onAdShow(ezvizNativeAdInfo: EzvizNativeAdInfo?) {}

        /**
         * 广告点击
         */
        fun onAdClick(ezvizNativeAdInfo: EzvizNativeAdInfo?) {}

        /**
         * 广告关闭
         */
        fun onAdClose(ezvizNativeAdInfo: EzvizNativeAdInfo?) {}
    }

    /**
     * May return null, so callers must handle an ad that has no playback control.
     */
    fun getAdController(): AdController?

    val adInteractionListener: AdInteractionListener?

    val imageUrl: String?

    val adSource: String?

    val iconUrl: String?

    val title: String?

    val desc: String?

    val actionButtonText: String?

    val adLogoUrl: String?

    val adLogo: Bitmap?

    val interactionType: Int

    /**
     * Both keys and values may be null.
     */
    val mediaExtraInfo: Map<String?, Any?>?

    /***单图或者组图多个图片时会返回多个图片列表***/
    val imageList: List<EzvizImageInfo>?

    val videoUrl: String?

    val videoCoverImage: EzvizImageInfo?

    val videoHeight: Int

    /**
     * Height and width are separate ints, so the aspect ratio is computed from the two.
     */
    val videoWidth: Int

    /** 交互类型广告素材返回视频View */
    val videoView: View?

    val materialType: Int

    /** 广告是否有效 */
    val isAdValid: Boolean

    /**
     * A Double, unlike the other numeric fields, which are ints.
     */
    val eCPM: Double

    val videoDuration: Int

    val videoCurrentPosition: Int

    /** 获取当前视频的静音状态，true为静音，false非静音 */
    val videoMute: Boolean

    /** 返回自渲染视频信息 */
    val customizeVideo: CustomizeVideo?

    /**
     * 广告的生命周期
     */
    @Keep
    interface AdController {
        /**
         * 设置视频静音状态
         */
        fun setVideoMute(isVideoMute: Boolean)

        /**
         * 继续播放视频
         */
        fun resumeVideo()

        /**
         * 暂停视频播放
         */
        fun pauseVideo()
    }

    /**
     * Values passed as videoStatus to reportVideoError. The progress stages use their quarter mark
     * as the value (25, 50, 75, 100), and the terminal stage sits at 200, outside that range.
     */
    @Keep
    object VideoStatus {
        const val VIDEO_STATUS_PLAY_START = 0

        const val VIDEO_STATUS_PLAY_ONE_QUARTER = 25

        const val VIDEO_STATUS_PLAY_MIDDLE = 50

        const val VIDEO_STATUS_PLAY_THREE_QUARTER = 75

        const val VIDEO_STATUS_PLAY_COMPLETE = 100

        const val VIDEO_STATUS_PLAY_TERMINAL = 200
    }

    /**
     * Possible values of interactionType, with 0 for an ad whose type is unknown.
     */
    @Keep
    object InteractionType {
        const val UNKNOWN: Int = 0
        /** 下载类广告   */
        const val DOWNLOAD: Int = 1
        /** 网页类广告   */
        const val LANDING_PAGE: Int = 2
        /** DeepLink类广告   */
        const val DEEP_LINK: Int = 3
    }

    /**
     * Possible values of materialType, with 0 for material whose kind is unknown.
     */
    @Keep
    object MaterialType {
        /** 未知类素材  */
        const val UNKNOWN: Int = 0
        /** 单图类素材  */
        const val SINGLE_IMG: Int = 1
        /** 组图类素材  */
        const val GROUP_IMG: Int = 2
        /** 视频类素材  */
        const val VIDEO: Int = 3
        /** 直播间类素材 */
        const val LIVE: Int = 4
    }
}
