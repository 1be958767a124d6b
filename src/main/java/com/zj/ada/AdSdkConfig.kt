package com.zj.ada

import android.content.Context
import com.zj.ada.ys.app.EzvizAdDataInstance

/**
 * Settings of the ad wrapper; the host sets them before loading ads.
 */
object AdSdkConfig {
    /** Base URL of the ad server the engine asks for ads. */
    @JvmField
    var baseUrl = ""

    @JvmField
    var disabled = false

    @JvmField
    var blockedAdSources: List<Int>? = null

    @JvmField
    var logEnabled = false

    /** Debug switch: [com.zj.ada.ys.ext.logDebug] writes to logcat only while it is set. */
    @JvmField
    var isDebug = false

    /** Debug switch: the shake template logs its sensor status only while it is set. */
    @JvmField
    var debugEnabled = false

    @JvmField
    val config = Config()

    /** The host's application, as the host handed it to [EzvizAdDataInstance]. */
    val applicationContext: Context
        get() = EzvizAdDataInstance.application!!

    val screenInfo: ScreenInfo
        get() = applicationContext.resources.displayMetrics.let { ScreenInfo(it.widthPixels, it.heightPixels) }

    /** Folder of the wrapper's downloaded files. */
    fun rootPath(): String = applicationContext.cacheDir.absolutePath

    class Config {
        @JvmField
        var sessionId = java.util.UUID.randomUUID().toString()

        @JvmField
        var featureCode = ""

        fun featureCode(): String = featureCode
    }

    class ScreenInfo(val width: Int, val height: Int)
}
