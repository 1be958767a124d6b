package com.zj.ada.ys.app

import android.app.Application

/**
 * What the host hands the wrapper: its application, device ids and privacy choices.
 */
object EzvizAdDataInstance {
    @JvmField
    var application: Application? = null

    @JvmField
    val applicationInfo = AppInfo()

    @JvmField
    val privacyConfig = Privacy()

    class AppInfo {
        var imei: String? = null
        var androidId: String? = null
        var oaid: String? = null
    }

    class Privacy {
        var isCanUsePhoneState = true
        var isCanUseAndroidId = true
        var isCanUseOaid = true
        var isCanUseAppList = true
        var isCanUseLocation = true
    }
}
