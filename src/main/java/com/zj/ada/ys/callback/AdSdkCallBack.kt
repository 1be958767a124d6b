package com.zj.ada.ys.callback

import android.view.View

import androidx.annotation.Keep

/**
 * 广告SDK回调
 */
@Keep
abstract class AdSdkCallBack {
    /**
     * 广告请求成功
     */
    open fun onAdLoaded() {}

    /**
     * 广告请求失败
     */
    open fun onAdFail(errorCode: Int, errorMsg: String) {}

    /**
     * 无广告反馈
     */
    open fun onAdEmpty() {}

    /**
     * 广告渲染完成方法
     * @param view 广告View
     * @param width 广告宽
     * @param height 广告高
     */
    open fun onAdRendered(view: View?, width: Float, height: Float) {}

    /**
     * 广告曝光回调
     */
    open fun onAdExposed() {}

    /**
     * 广告被点击
     */
    open fun onAdClick() {}

    /**
     * 广告被关闭
     */
    open fun onAdClose(view: View?) : Boolean{ return false }

    /**
     * 深度链接的回调
     */
    open fun onDeeplinkCallback(result: Boolean) {}

    /**
     * 跳过
     */
    open fun onAdSkip() {}

    /**
     * 倒计时完成
     */
    open fun onAdCountDownFinish() {}

    /**
     * 开屏 关闭回调
     */
    open fun onSplashAdClose(jumpToMain: Boolean = false) {}
}
