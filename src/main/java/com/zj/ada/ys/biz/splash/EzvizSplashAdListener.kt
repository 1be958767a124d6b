package com.zj.ada.ys.biz.splash

import androidx.annotation.Keep

import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdListener

/**
 * 开屏广告定义类
 */
@Keep
interface EzvizSplashAdListener : EzvizAdListener {
    /**
     * 开屏广告跳过按钮点击回调
     */
    fun onAdSkip(adInfo: EzvizAdInfo?){}

    /**
     * 广告倒计时完成回调
     */
    fun onAdTimeOver(adInfo: EzvizAdInfo?){}
}
