/*
 * Sets the contract for setting up one ad platform's SDK. Each implementation reports its source
 * id, version and whether it is supported, and initSdk reports the outcome through InitCallback.
 */
package com.zj.ada.ys.biz.initializer

import android.content.Context

import androidx.annotation.Keep

/**
 * 广告 SDK 初始化接口，每个广告平台实现一个 Initializer。
 */
@Keep
interface AdSdkInitializer {
    fun getAdSource(): Int
    fun getVersion(): String
    fun isSupported(): Boolean

    /** 设置平台 SDK 配置。 */
    fun setConfig()
    /** 设置 Merak 开关，默认无操作。 */
    fun setMerak(merak: Boolean) {}

    fun initSdk(context: Context, appId: String, callback: InitCallback?)

    interface InitCallback {
        fun onSuccess()
        fun onFail(code: Int, msg: String?)
    }
}
