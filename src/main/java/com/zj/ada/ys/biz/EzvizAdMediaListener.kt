package com.zj.ada.ys.biz

import androidx.annotation.Keep
import androidx.annotation.NonNull

/**
 * 广告媒体侦听
 */
@Keep
interface EzvizAdMediaListener {

    /**
     * 视频广告播放完成
     */
    fun onVideoComplete() {}

    /**
     * 视频广告播放异常
     * @param adError 错误信息封装：错误码、错误信息
     */
    fun onVideoError(@NonNull adError: EzvizAdError) {}

    /**
     * 视频广告播放开始
     */
    fun onVideoStart() {}
}
