/*
 * Native ad kinds; the engine sends the chosen constant's name as adType, and @Keep keeps those
 * names intact.
 */
package com.zj.ada.ys.biz

import androidx.annotation.Keep

@Keep
enum class NativeAdType {
    NATIVE_FEED_AD,
    NATIVE_BANNER_AD
}
