/*
 * Holds the SDK version string that getSDKInfo puts into bidding info.
 */
package com.zj.ada.ys.app

object EzvizAdSdk {
    const val sdkVersion = "1.0.0"
}
