/*
 * Maps the active network that ConnectivityManager reports to a small integer code. A missing or
 * disconnected network yields 0 before its type is checked.
 */
package net.tortenix.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The kind of network the device is on: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
 */
class NetworkUtils {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getNetworkType(context: Context): Int {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return when {
                // Because this check comes first, info is known to be non-null in the type checks
                // below.
                info == null || !info.isConnected -> 0
                info.type == ConnectivityManager.TYPE_WIFI -> 1
                info.type == ConnectivityManager.TYPE_MOBILE -> 2
                else -> 3
            }
        }
    }
}
