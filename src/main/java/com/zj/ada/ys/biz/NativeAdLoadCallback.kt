package com.zj.ada.ys.biz

import com.zj.ada.NativeAdLoader
import androidx.annotation.NonNull
import androidx.annotation.Nullable

/**
 * 原生广告加载回调
 */
interface NativeAdLoadCallback {
    /**
     * 广告加载开始
     */
    fun onLoadStart()

    /**
     * 广告加载结束
     * @param loader 广告加载器
     */
    fun onAdLoaded(@NonNull loader: NativeAdLoader){}

    /**
     * 广告加载结束
     * @param loader 广告加载器
     * @param title 标题
     * @param desc 描述
     * @param imageUrl 图片链接
     * @param logoUrl logo链接
     * @param width 图片宽度
     * @param height 图片高度
     */
    fun onAdLoadedWithInfo(
        @NonNull loader: NativeAdLoader,
        @Nullable title: String?,
        @Nullable desc: String?,
        @NonNull imageUrl: String,
        @NonNull logoUrl: String,
        width: Int,
        height: Int
    );

    /**
     * 广告加载错误
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onError(errorCode: Int, @NonNull errorMsg: String)
}
