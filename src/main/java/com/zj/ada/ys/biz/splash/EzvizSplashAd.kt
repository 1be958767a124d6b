/*
 * Wraps an EzvizAdEngine built from the context for splash ads. Load, show, readiness and SDK-info
 * calls go to the engine with the stored param, and the engine's AdSdkCallBack events become
 * EzvizSplashAdListener calls carrying the engine's current ad info. The callback is registered in
 * init. The token overloads write into the shared param.
 */
package com.zj.ada.ys.biz.splash

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.core.EzvizAdEngine
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack

/**
 * 开屏广告接口
 *
 * @property context Context 上下文对象
 * @property param EzvizAdParam 初始化参数
 * @property splashAdListener EzvizSplashAdListener 开屏广告回调
 * @constructor
 */
@Keep
class EzvizSplashAd(
    private val context: Context,
    private val param: EzvizAdParam,
    private var splashAdListener: EzvizSplashAdListener
) {
    /**
     * 创建对应功能SDK接口
     */
    private val ezvizAdEngine: EzvizAdEngine = EzvizAdEngine(context)

    /**
     * Read again at each forwarded event, so listeners get whatever info the engine holds at that
     * moment, possibly null.
     */
    fun getAdInfo(): EzvizAdInfo? = ezvizAdEngine.getAdInfo()

    /**
     * 获取广告ID方法
     */
    fun getBuyerId(map: Map<String, Any>?): String = ezvizAdEngine.getBuyerId()

    /**
     * 获取广告数据请求SDK信息方法
     */
    fun getSDKInfo(map: Map<String, Any>?, listener: EzvizAdSDKInfoListener) = ezvizAdEngine.getSDKInfo(param, listener)

    /**
     * 获取广告加载结果
     */
    fun isAdReady(): Boolean = ezvizAdEngine.isAdReady()

    /**
     * 加载广告数据
     */
    fun loadAd() {
        // 只加载，不展示
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 加载广告并展示方法
     */
    fun loadAndShow(container: ViewGroup) {
        // Same call as loadAd except that a container is passed and the first flag is false.
        ezvizAdEngine.requestAd(container, param, false, false)
    }

    /**
     * 设置广告回调接口
     * @param listener 广告加载/展示的回调
     */
    fun setSplashAdListener(listener: EzvizSplashAdListener) {
        // Events read this field when they fire, so swapping it redirects them; the same callback
        // object is simply registered again.
        this.splashAdListener = listener
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    /**
     * 展示广告API
     * @param container 广告展示的容器
     */
    fun showAd(container: ViewGroup) = ezvizAdEngine.showAd(container)

    /**
     * 将SDK回调转发给开屏广告监听
     */
    private val adSdkCallBack = object : AdSdkCallBack() {

        override fun onAdLoaded() {
            splashAdListener.onAdLoaded(getAdInfo())
        }

        override fun onAdFail(errorCode: Int, errorMsg: String) {
            // Failures while the engine reports bidding are classed as render errors, others as
            // load errors; the engine's code and message pass through unchanged.
            if (ezvizAdEngine.isBidding) {
                splashAdListener.onAdError(EzvizAdError(EzvizAdError.RENDER_ERROR, errorCode, errorMsg))
            } else {
                splashAdListener.onAdError(EzvizAdError(EzvizAdError.LOAD_ERROR, errorCode, errorMsg))
            }
        }

        override fun onAdEmpty() {
            // No fill is reported as a load error with code 21 rather than as a separate listener
            // event.
            splashAdListener.onAdError(EzvizAdError(EzvizAdError.LOAD_ERROR, 21, "广告无填充"))
        }

        override fun onAdExposed() {
            splashAdListener.onAdShow(getAdInfo())
        }

        override fun onAdClick() {
            splashAdListener.onAdClick(getAdInfo())
        }

        override fun onAdSkip() {
            splashAdListener.onAdSkip(getAdInfo())
        }

        override fun onAdCountDownFinish() {
            splashAdListener.onAdTimeOver(getAdInfo())
        }

        override fun onSplashAdClose(jumpToMain: Boolean) {
            splashAdListener.onAdClose(getAdInfo())
        }
    }

    /**
     * Runs after adSdkCallBack is assigned, since property initialisers and init blocks run in
     * declaration order.
     */
    init {
        // 设置广告回调接口
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    /**
     * 释放 SDK 资源
     */
    fun destroy() = ezvizAdEngine.destroy()

    fun getSDKInfo(): String? {
        // 尚无缓存的SDK信息时先请求一次
        if (ezvizAdEngine.cachedSdkInfo.isNullOrEmpty()) {
            // Only when no SDK info is cached is a container-less request issued, with the last
            // flag true; the info is then read from the engine.
            ezvizAdEngine.requestAd(null, param, true, true)
        }
        return ezvizAdEngine.getSDKInfo(param)
    }

    /**
     * 设置 token 后加载广告
     * @param token 动态配置 token
     */
    fun loadAd(token: String) {
        // The token stays in the shared param, so later calls without a token, including
        // getSDKInfo, reuse it.
        param.token = token
        ezvizAdEngine.requestAd(null, param, true, false)
    }

    /**
     * 设置 token 后加载广告并展示方法
     * @param container 广告展示的容器
     * @param token 动态配置 token
     */
    fun loadAndShow(container: ViewGroup, token: String){
        param.token = token
        ezvizAdEngine.requestAd(container, param, false, false)
    }

}
