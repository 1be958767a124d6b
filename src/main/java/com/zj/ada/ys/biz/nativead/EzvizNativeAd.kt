/*
 * Wraps one EzvizAdEngine per native ad object and turns the engine's events into the listeners
 * the app registers. Load results and errors go to the EzvizNativeAdListener. Exposure, click and
 * close go to the AdInteractionListener carried by the loaded ad info. Video events go to the
 * optional EzvizAdMediaListener. The load methods set the ad type on the engine before each
 * request.
 */
package com.zj.ada.ys.biz.nativead

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdMediaListener
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.NativeAdType
import com.zj.ada.ys.biz.core.EzvizAdEngine
import com.zj.ada.ys.biz.loader.VideoAdListener
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack

@Keep
class EzvizNativeAd(private val context: Context, private val param: EzvizAdParam, private var nativeAdListener: EzvizNativeAdListener) {

    private val ezvizAdEngine = EzvizAdEngine(context)

    /**
     * Stays null until setAdMediaListener is called, and video events are dropped while it is
     * null.
     */
    private var adMediaListener: EzvizAdMediaListener?= null
    /**
     * Null when the engine has no loader or the loader has no ad info.
     */
    private fun getNativeAdInfo(): EzvizNativeAdInfo? {
        return ezvizAdEngine.adLoader?.getNativeAdInfo()
    }

    private val adSdkCallBack: AdSdkCallBack = object : AdSdkCallBack() {
        // A failure is tagged RENDER_ERROR when the engine reports a video ad, and LOAD_ERROR
        // otherwise. The code and message pass through unchanged.
        override fun onAdFail(errorCode: Int, errorMsg: String) {
            nativeAdListener.onAdError(
                if (ezvizAdEngine.isVideo) EzvizAdError(
                    EzvizAdError.RENDER_ERROR,
                    errorCode,
                    errorMsg
                ) else EzvizAdError(EzvizAdError.LOAD_ERROR, errorCode, errorMsg)
            )
        }

        override fun onAdLoaded() {
            val ezvizNativeAdInfo = getNativeAdInfo()
            // The listener gets a one-element list, or null when no ad info is available.
            nativeAdListener.onAdLoaded(ezvizNativeAdInfo?.let {
                listOf(it)
            })
        }

        override fun onAdExposed() { //曝光
            // Goes to the listener on the ad info, not to nativeAdListener. Nothing happens if
            // either is null.
            val info = getNativeAdInfo()
            info?.adInteractionListener?.onAdShow(info)
        }

        override fun onAdClick() {
            val info = getNativeAdInfo()
            info?.adInteractionListener?.onAdClick(info)
        }

        override fun onAdClose(view: View?): Boolean { //关闭
            val info = getNativeAdInfo()
            info?.adInteractionListener?.onAdClose(info)
            return false
        }

        override fun onAdEmpty() {
            // A no-fill is reported as a load error with code 21.
            nativeAdListener.onAdError(EzvizAdError(EzvizAdError.LOAD_ERROR, 21, "广告无填充"))
        }
    }

    private val videoAdListener: VideoAdListener = object : VideoAdListener {
        override fun onVideoFailed(errorCode: Int, errorMsg: String) {
            // Video playback failures are always reported as render errors.
            adMediaListener?.onVideoError(EzvizAdError(EzvizAdError.RENDER_ERROR,errorCode, errorMsg))
        }

        override fun onVideoComplete() {
            adMediaListener?.onVideoComplete()
        }

        override fun onVideoStart() {
            adMediaListener?.onVideoStart()
        }
    }

    init{
        // Both listeners are registered before any load, so events from the first request are
        // delivered.
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
        ezvizAdEngine.setVideoAdListener(videoAdListener)
    }

    /**
     * 加载信息流广告
     */
    fun loadNativeFeedAd() {
        // nativeAdType lives on the shared engine, so each load sets it first. getSDKInfo(type)
        // also overwrites it.
        ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_FEED_AD
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    fun loadNativeFeedAd(token: String) {
        // The token is written into the kept param. A later call to the no-argument load on this
        // object still sends it.
        param.token = token
        ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_FEED_AD
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 获取sdk信息
     */
    fun getSDKInfo(extraMap: Map<String, Any>?, listener: EzvizAdSDKInfoListener) {
        // The result comes back through the listener, built from this object's param.
        ezvizAdEngine.getSDKInfo(param, listener)
    }

    /**
     * 加载banner广告
     */
    fun loadNativeBannerAd() {
        ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_BANNER_AD
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    fun loadNativeBannerAd(token: String) {
        param.token = token
        ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_BANNER_AD
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 参与竞价时获取推广ID
     */
    fun getBuyerId(extraMap: Map<String, Any>?): String {
        return ezvizAdEngine.getBuyerId()
    }

    fun setAdMediaListener(listener: EzvizAdMediaListener) {
        // Registering the same listener again is enough, because videoAdListener reads
        // adMediaListener at each event.
        adMediaListener = listener
        ezvizAdEngine.setVideoAdListener(videoAdListener)
    }

    fun setNativeAdListener(listener: EzvizNativeAdListener) {
        // adSdkCallBack reads nativeAdListener at each event, so later events reach the new
        // listener.
        nativeAdListener = listener
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    fun destroy(){
        ezvizAdEngine.destroy()
    }

    fun isAdReady():Boolean{
        return ezvizAdEngine.isAdReady()
    }

    /**
     * 信息流渠道sdk信息
     */
    @Deprecated("Not used")
    fun getSDKInfo(): String? {
        return getSDKInfo(NativeAdType.NATIVE_FEED_AD)
    }

    fun getSDKInfo(type: NativeAdType): String? {
        // Leaves the engine set to this type until the next load or getSDKInfo call.
        ezvizAdEngine.nativeAdType = type
        return ezvizAdEngine.getSDKInfo(param)
    }
}
