/*
 * Wraps an EzvizAdEngine for banner ads by building one AdSdkCallBack that turns engine events
 * into EzvizBannerAdListener calls, each carrying the engine's current ad info. Loading goes
 * through requestAd: loadAd passes no container and true, loadAndShow passes the container and
 * false, and showAd later renders into a container. A failure becomes a render error while the
 * engine reports rendering, otherwise a load error. The callback reads bannerAdListener each time
 * an event fires, so replacing the listener redirects later events.
 */
package com.zj.ada.ys.biz.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.core.EzvizAdEngine
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack
import androidx.annotation.NonNull
import androidx.annotation.Nullable

/**
 * banner广告加载封装
 */
@Keep
class EzvizBannerAd(
    @NonNull private val context: Context,
    @NonNull private val param: EzvizAdParam,
    @NonNull private var bannerAdListener: EzvizBannerAdListener
) {
    /**
     * Created in init and used by every public method, so ad state, ad info and buyer id all come
     * from this one engine.
     */
    @NonNull
    private val ezvizAdEngine: EzvizAdEngine

    @NonNull
    private val adSdkCallBack: AdSdkCallBack

    init {
        ezvizAdEngine = EzvizAdEngine(context)
        // The callback refers to the bannerAdListener property rather than a captured copy, so
        // setBannerAdListener takes effect without building a new callback.
        adSdkCallBack = object : AdSdkCallBack() {
            override fun onAdEmpty() {
                // An empty fill is reported as a LOAD_ERROR with code 21, since no error code
                // comes from the engine here.
                bannerAdListener.onAdError(EzvizAdError(EzvizAdError.LOAD_ERROR, 21, "广告无填充"))
            }

            override fun onAdClose(view: View?): Boolean {
                bannerAdListener.onAdClose(getAdInfo())
                return false
            }

            override fun onAdExposed() {
                bannerAdListener.onAdShow(getAdInfo())
            }

            override fun onAdFail(errorCode: Int, errorMsg: String) {
                // The engine's state at failure time picks the error type. For example, a failure
                // with code 5 while isRendering is true reaches the listener as RENDER_ERROR, code
                // 5, with the message unchanged.
                if (ezvizAdEngine.isRendering) {
                    bannerAdListener.onAdError(
                        EzvizAdError(
                            EzvizAdError.RENDER_ERROR,
                            errorCode,
                            errorMsg
                        )
                    )
                } else {
                    bannerAdListener.onAdError(
                        EzvizAdError(
                            EzvizAdError.LOAD_ERROR,
                            errorCode,
                            errorMsg
                        )
                    )
                }
            }

            override fun onAdClick() {
                bannerAdListener.onAdClick(getAdInfo())
            }

            override fun onAdLoaded() {
                bannerAdListener.onAdLoaded(getAdInfo())
            }
        }
        // Registered during construction so that events from the very first request reach the
        // listener.
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    /**
     * 获取广告信息
     * @return 广告信息，在回调中获取可回传回调相关的广告信息
     */
    @Nullable
    fun getAdInfo(): EzvizAdInfo? {
        return ezvizAdEngine.getAdInfo()
    }

    /**
     * 获取买方ID
     */
    @NonNull
    fun getBuyerId(@Nullable extra: Map<String, Any>?): String {
        return ezvizAdEngine.getBuyerId()
    }

    /**
     * 获取SDK信息
     */
    fun getSDKInfo(
        @Nullable extra: Map<String, Any>?,
        @NonNull listener: EzvizAdSDKInfoListener
    ) {
        // The constructor's param is what gets sent; the listener receives either the buyer id and
        // bidding info or an error.
        ezvizAdEngine.getSDKInfo(param, listener)
    }


    /**
     * 判断广告是否准备好
     */
    fun isAdReady(): Boolean {
        return ezvizAdEngine.isAdReady()
    }

    /**
     * 加载广告
     */
    fun loadAd() {
        // No container is given, so this only loads; call showAd afterwards to display the ad.
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 加载并展示广告
     */
    fun loadAndShow(@NonNull container: ViewGroup) {
        ezvizAdEngine.requestAd(container, param, false, false)
    }

    /**
     * banner广告侦听
     */
    fun setBannerAdListener(@NonNull listener: EzvizBannerAdListener) {
        bannerAdListener = listener
        // Sets the same callback object again; the new listener is used because the callback reads
        // the property.
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    /**
     * 展示广告
     * @param container 广告容器
     */
    fun showAd(@NonNull container: ViewGroup) {
        ezvizAdEngine.showAd(container)
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        ezvizAdEngine.destroy()
    }

    fun getSDKInfo(): String? {
        // When no SDK info is cached, a request with the last flag true runs first. The value
        // returned from the engine may still be null.
        if (ezvizAdEngine.cachedSdkInfo.isNullOrEmpty()) {
            ezvizAdEngine.requestAd(null, param, true, true)
        }
        return ezvizAdEngine.getSDKInfo(param);
    }

        /**
     * 加载广告
     */
    fun loadAd(@NonNull token: String) {
        // The token is written into the shared param, so later loadAd or getSDKInfo calls without
        // a token reuse it.
        param.token = token
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 加载并展示广告
     */
    fun loadAndShow(@NonNull container: ViewGroup, @NonNull token: String) {
        // Same token handling as loadAd, but the container is passed so the ad is shown after
        // loading.
        param.token = token
        ezvizAdEngine.requestAd(container, param, false, false)
    }

}
