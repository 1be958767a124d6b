/*
 * Defines the loader contract that callers and listeners drive. Only loadAd, closeAd and clear
 * must be implemented. Readiness, views, RTB display, lifecycle forwarding, timeouts and native ad
 * access default to no-ops or fixed values: ready is true, and there is no view and no native
 * info.
 */
package com.zj.ada.ys.biz.loader

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import com.zj.ada.PreInitListener
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo

@Keep
interface EzvizAdLoader {

    /** 加载广告 */
    fun loadAd()

    /** 关闭广告 */
    fun closeAd()

    /** 是否准备好 */
    fun isAdReady(): Boolean = true

    /** 显示广告 */
    fun showAd(activity: Activity?) {}

    /** 获取广告 View */
    fun getAdView(): View? = null

    /** 摇一摇事件 */
    fun onVibrateEvent(): Boolean { return false }

    /**
     * RTB 信息流注册点击曝光
     */
    fun registerViews(activity: Activity?, container: ViewGroup?, imageViews: List<View>?, clickViews: List<View>?, dislikeView: View?) {
        // The five-argument form passes null creativeViews to the six-argument form, so an
        // implementation only needs to override the six-argument version to handle both.
        registerViews(activity, container, imageViews, clickViews, null, dislikeView)
    }

    /**
     * RTB 信息流注册点击曝光（携带创意视图的版本）。
     */
    fun registerViews(activity: Activity?, container: ViewGroup?, imageViews: List<View>?, clickViews: List<View>?, creativeViews: List<View>?, dislikeView: View?) {}

    /** 在容器中显示广告 */
    fun showAd(activity: Activity?, container: ViewGroup) {}

    /** 在容器中显示 RTB 广告 */
    fun showRtbAd(activity: Activity?, container: ViewGroup) {}

    /** RTB 广告展示 */
    fun onRtbAdShow(activity: Activity?) {}

    /** 清理资源 */
    fun clear()

    /** 停止倒计时 */
    fun stopCountDown() {}

    // ─── Activity 生命周期透传入口，默认无操作 ───

    fun hostStart() {}
    /**
     * Like hostStart, these lifecycle calls do nothing by default, so callers can forward every
     * host event no matter which loader they hold.
     */
    fun hostStop() {}
    fun hostPause() {}
    fun hostResume() {}
    fun hostDestroy() {}

    /** 总超时回调。 */
    fun onTotalTimeout() {}
    /** 层级超时回调。 */
    fun onRtbLevelTimeout() {}
    /**
     * 设置预初始化监听。
     */
    fun setPreInitListener(listener: PreInitListener?) {}

    /**
     * 获取 SDK 返回的原生/信息流广告对象，默认返回 null。
     */
    fun getNativeAdInfo(): EzvizNativeAdInfo? = null
}
