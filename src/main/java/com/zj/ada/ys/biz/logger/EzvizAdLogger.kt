package com.zj.ada.ys.biz.logger

/**
 * Receives the ad SDKs' init and token reports.
 */
interface EzvizAdLogger {
    fun setColdMode(mode: Int)

    fun adSdkInit(adSource: Int, appId: String, version: String, duration: Long, code: Int, msg: String?)

    fun adSdkToken(adSource: Int, appId: String, adId: String, time: Long, type: Int, token: String?)
}
