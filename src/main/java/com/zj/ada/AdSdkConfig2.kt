package com.zj.ada

/**
 * Debug switches of the ad wrapper.
 */
object AdSdkConfig2 {
    @JvmField
    var isDebug = false

    @JvmField
    var debugEnabled = false
}
