/*
 * Device and app fields computed fresh on each access from Build, the package manager and the
 * connectivity service. Each one falls back to an empty string or "none" rather than throwing.
 */
package com.zj.ada

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.zj.ada.ys.app.EzvizAdDataInstance

/**
 * Device and app fields sent with every ad request.
 */
object DeviceInfo {
    const val clientType = "android"

    val osVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    val clientName: String
        get() = Build.MODEL ?: ""

    val clientVersion: String
        get() = EzvizAdDataInstance.application?.let {
            // Any failure of the package lookup yields null and so an empty version; a missing
            // application does the same.
            runCatching { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.getOrNull()
        } ?: ""

    /** "wifi", "mobile" or "none". */
    val networkType: String
        get() {
            val cm = EzvizAdDataInstance.application?.getSystemService(ConnectivityManager::class.java) ?: return "none"
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
            // Any active network without Wi-Fi transport, such as Ethernet, is reported as mobile.
            return if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) "wifi" else "mobile"
        }
}
