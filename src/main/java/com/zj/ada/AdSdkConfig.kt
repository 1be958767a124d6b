package com.zj.ada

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

    @JvmField
    val config = Config()

    class Config {
        @JvmField
        var sessionId = java.util.UUID.randomUUID().toString()

        @JvmField
        var featureCode = ""

        fun featureCode(): String = featureCode
    }
}
