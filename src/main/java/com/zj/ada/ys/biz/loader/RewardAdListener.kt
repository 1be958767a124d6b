package com.zj.ada.ys.biz.loader

import androidx.annotation.Keep

/**
 * 激励视频广告监听接口。
 * 继承 [VideoAdListener] 并追加激励特有的回调方法。
 * 实现本接口的 listener 自动具备视频生命周期能力。
 */
@Keep
interface RewardAdListener : VideoAdListener {

    /** 广告加载完成，准备好可以展示时回调。 */
    fun onADLoad() {}
    /** 广告曝光时回调。 */
    fun onADExpose() {}
    /** 广告点击时回调。 */
    fun onADClick() {}
    /** 广告关闭时回调。 */
    fun onADClose(adRequestId: String?) {}
    /** 视听完毕时回调。 */
    fun onReward(adRequestId: String?) {}
    /** 广告 Deeplink 跳转回调 */
    fun onDeeplinkCallback(result: Boolean) {}
    /** 广告返回错误回调。 */
    fun onError(errorCode: Int, errorMsg: String) {}
}
