package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.annotation.Nullable

/**
 * 广告侦听
 */
@Keep
interface EzvizAdListener {

    /**
     * 广告展示
     * @param adInfo 广告信息
     */
    fun onAdShow(@Nullable adInfo: EzvizAdInfo?) {}

    /**
     * 广告点击
     * @param adInfo 广告信息
     */
    fun onAdClick(@Nullable adInfo: EzvizAdInfo?) {}

    /**
     * 广告关闭
     * @param adInfo 广告信息
     */
    fun onAdClose(@Nullable adInfo: EzvizAdInfo?) {}

    /**
     * 广告展示错误
     * @param adError 错误信息封装：错误码、错误信息
     */
    fun onAdError(@NonNull adError: EzvizAdError) {}

    /**
     * 广告加载成功
     * @param adInfo 广告信息
     */
    fun onAdLoaded(@Nullable adInfo: EzvizAdInfo?) {}

}
