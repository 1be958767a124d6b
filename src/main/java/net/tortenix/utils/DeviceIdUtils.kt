/*
 * Reads the Android ID and IMEI through platform APIs, and hashes them and the stored oaid string
 * with Md5Util, uppercasing each digest. The device reads are wrapped so that a failure yields an
 * empty string instead of an exception. getOaidHash is the exception: it hashes whatever oaid
 * holds without a guard.
 */
package net.tortenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale

object DeviceIdUtils {

    var enabled: Boolean = false

    var oaid: String = ""

    // 获取 AndroidId
    fun getAndroidId(context: Context): String {
        // A null from Settings.Secure becomes an empty string, so callers only need to check for
        // emptiness.
        return try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // 获取 AndroidId MD5
    fun getAndroidIdHash(context: Context): String {
        return try {
            val androidId = getAndroidId(context)
            // An empty ID short-circuits to an empty string rather than being hashed.
            if (androidId.isNotEmpty()) {
                Md5Util.digestString(androidId, 32).uppercase(Locale.ROOT)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    // 获取 IMEI 号
    @SuppressLint("MissingPermission")
    fun getImei2(context: Context): String {
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // API 26 to 28 uses the imei getter, and older and newer versions fall through to
            // deviceId. Any exception, such as a SecurityException when the permission is missing,
            // yields an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Android 8.0到 Android 10.0之前
                telephonyManager.imei
            } else {
                telephonyManager.deviceId
            }
        } catch (e: Exception) {
            ""
        }
    }

    // 计算 IMEI MD5，结果不返回，始终返回空串
    fun getImeiHash(context: Context): String {
        try {
            Md5Util.digestString(getImei2(context).lowercase(Locale.ROOT), 32).uppercase(Locale.ROOT)
        } catch (e: Exception) {
        }
        return ""
    }

    // 获取 OAID MD5
    fun getOaidHash(): String {
        // Unlike the Android ID path, there is no empty check and no catch, so oaid is hashed in
        // whatever state it currently holds.
        return Md5Util.digestString(oaid, 32).uppercase(Locale.ROOT)
    }
}
