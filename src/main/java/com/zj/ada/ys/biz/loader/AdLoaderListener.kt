package com.zj.ada.ys.biz.loader

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import com.zj.ada.ys.data.model.AdvertisementInfo

/**
 * Callback contract for one ad load. Only the methods without bodies must be implemented: load
 * start, success and failure, click, expose, close, skip, countdown end, play start and complete,
 * play progress, reward and item check. Render, RTB, bidding, notification, deeplink and
 * splash-close callbacks default to no-ops. A listener that ignores RTB therefore needs no extra
 * code.
 */
@Keep
interface AdLoaderListener {

    fun onAdLoadStart()

    /**
     * adView is nullable, so implementations must handle a success that has no view.
     */
    fun onAdLoadSuccess(adView: View?)

    /**
     * 广告 SDK 素材加载完成回调。
     *
     * @param adInfo 广告信息
     */
    fun onAdSdkLoaded(adInfo: AdvertisementInfo) {}

    /**
     * 广告素材渲染成功回调。
     * @param adInfo 广告信息
     * @param view 广告视图
     * @param width 宽
     * @param height 高
     */
    fun onAdRenderSuccess(adInfo: AdvertisementInfo?, view: View?, width: Float, height: Float) {}

    /**
     * 广告素材渲染失败回调。
     * @param adInfo 广告信息
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onAdRenderFail(adInfo: AdvertisementInfo?, errorCode: Int, errorMsg: String) {}

    /**
     * 广告加载失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onAdLoadFail(errorCode: Int, errorMsg: String)

    /**
     * 广告点击
     */
    fun onAdSdkClick()

    /**
     * 广告曝光
     */
    fun onAdSdkExpose()

    /**
     * 广告展示结束或用户主动关闭广告
     */
    fun onAdClose(view: View?)

    /**
     * 广告跳过
     */
    fun onAdSkip()

    /**
     * 广告倒计时结束
     */
    fun onAdCountDownFinish()

    /**
     * 广告视频播放开始
     */
    fun onAdSdkPlayStart()

    /**
     * 广告视频播放结束
     */
    fun onAdSdkPlayComplete()

    /**
     * 广告获得奖励
     */
    fun onAdSdkReward()

    /**
     * This has no default body, so every listener must implement it even when it does not use it.
     */
    fun onAdItemChecked(position: Int)

    /** 广告播放进度回调 */
    fun onAdSdkPlayProgress(duration: Long, currentPosition: Long)

    /** 广告 Deeplink 跳转回调 */
    fun onDeeplinkCallback(result: Boolean) {}

    /**
     * 注册广告视图回调。
     * @param activity 当前 Activity
     * @param container 广告展示容器
     */
    fun onRegisterViews(activity: Activity?, container: ViewGroup?) {}

    /**
     * RTB 广告加载成功回调。
     * @param adView 广告视图
     * @param adInfo 广告信息
     */
    fun onRtbAdLoadSuccess(adView: View?, adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告加载失败回调。
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param adInfo 广告信息
     */
    fun onRtbAdLoadFail(errorCode: Int, errorMsg: String, adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告加载开始回调。
     * @param adInfo 广告信息
     */
    fun onRtbAdLoadStart(adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告点击回调。
     * @param adInfo 广告信息
     */
    fun onRtbAdClick(adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告倒计时结束回调。
     * @param adInfo 广告信息
     */
    fun onRtbAdCountDownFinish(adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告跳过回调。
     * @param adInfo 广告信息
     */
    fun onRtbAdSkip(adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告曝光检测回调。
     * @param adView 广告视图
     * @param adInfo 广告信息
     */
    fun onRtbLoadDetectExposed(adView: View?, adInfo: AdvertisementInfo) {}

    /**
     * RTB 广告显示回调。
     * @param adLoader 广告加载器
     * @param adInfo 广告信息
     */
    fun onRtbAdShow(adLoader: EzvizAdLoader?, adInfo: AdvertisementInfo?) {}

    /**
     * 下一层级尝试。
     */
    fun onRtbNextLevel() {}

    /**
     * RTB 广告加载结束回调。
     */
    fun onAdRtbFinish() {}

    /**
     * 竞价结果回调。
     * @param adInfo 广告信息
     */
    fun onBiddingResult(
        adInfo: AdvertisementInfo,
        success: Boolean,
        result: Boolean,
        message: String,
        extra: String?,
    ) {}

    /** 发送竞胜通知。 */
    fun sendWinNotification(extra: Map<String, Any>?) {}

    /** 发送竞败通知。 */
    fun sendLossNotification(extra: Map<String, Any>?) {}

    /** 发送广告曝光通知。 */
    fun sendDisplayNotification(extra: Map<String, Any>?) {}

    /**
     * 关闭开屏广告。
     */
    fun onSplashAdClose(jumpToMain: Boolean = false) {}
}
