/*
 * Sets up the Stars ad SDK from one combined id-and-secret string. initSdk splits and checks that
 * string, then builds privacy settings, device identifiers and location from shared app data. It
 * passes the built config to StarsAdsSDK and forwards the SDK's result to the caller's
 * InitCallback. Each failure goes to onFail with a numeric code: 1 for bad input, 2 for a thrown
 * exception, and the SDK's own code for an SDK failure, or 7 when that code is missing or not
 * numeric.
 */
package com.zj.ada.ys.biz.initializer

import android.content.Context

import androidx.annotation.Keep

import com.zj.ada.AdError
import com.zj.ada.AdLocationManager
import com.zj.ada.AdLogHelper
import com.zj.ada.AdSdkConfig
import com.zj.ada.InitResultListener
import com.zj.ada.LocationInfo
import com.zj.ada.StarsAdsSDK
import com.zj.ada.core.api.PrivacyConfig
import com.zj.ada.core.bean.StarsAdsConfig
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.manager.EzvizAdConfigManager
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.ext.logDebug

/**
 * Stars SDK 初始化器。
 *
 * ## 初始化格式
 * `appId` 格式为 `"{appId}|{appSecret}"`，例如 `"12345|abcdefgh..."`。
 */
@Keep
class StarsSdkInitializer : AdSdkInitializer {

    /**
     * This is a fixed source id, and isSupported checks it against AdSdkConfig.blockedAdSources.
     */
    override fun getAdSource(): Int = 157

    /**
     * A null version or any exception from the SDK gives an empty string instead of a failure.
     */
    override fun getVersion(): String =
        runCatching { StarsAdsSDK.getSDKVersion() ?: "" }.getOrDefault("")

    override fun setConfig() {}

    /** 已禁用、广告源被屏蔽或未集成 Stars SDK 时返回 false。 */
    override fun isSupported(): Boolean =
        !AdSdkConfig.disabled && getAdSource() !in (AdSdkConfig.blockedAdSources ?: emptyList()) && runCatching {
            // The returned client is not used; if this call throws, getOrDefault turns the support
            // check into false.
            StarsAdsSDK.getClient()
            true
        }.getOrDefault(false)

    override fun initSdk(context: Context, appId: String, callback: AdSdkInitializer.InitCallback?) {
        try {
            // For example, "12345|abc" splits into ["12345", "abc"]. Any segments after the second
            // are ignored, and an input with no "|" fails with code 1.
            val parts = appId.split("|")
            if (parts.size < 2) {
                callback?.onFail(1, "stars SDK appId 格式错误，需要 appId|appSecret")
                return
            }
            // toIntOrNull gives null for non-numeric text or a value beyond Int range, such as
            // "99999999999|x", so such input fails with code 1 below.
            val appIdInt = parts[0].toIntOrNull()
            val appSecret = parts[1]
            if (appIdInt == null) {
                callback?.onFail(1, "stars SDK appId 不是有效整数")
                return
            }
            logDebug("stars SDK 初始化 appId:$appIdInt")
            val privacyConfig = buildPrivacyConfig()
            val config = StarsAdsConfig.Builder()
                .appId(appIdInt)
                .appSecret(appSecret)
                .privacyConfig(privacyConfig)
                .wxAppId(EzvizAdVariable.wxAppIdProvider.get(null))
                .logEnabled(AdSdkConfig.logEnabled)
                .build()
            StarsAdsSDK.initSdk(context.applicationContext, config, object : InitResultListener {
                override fun onSuccess() {
                    logDebug("stars SDK 初始化成功")
                    callback?.onSuccess()
                }

                override fun onFail(error: AdError) {
                    AdLogHelper.log(
                        StringBuilder().append("stars SDK 初始化失败 code:").append(error.code).append(" msg:"),
                        error.message
                    )
                    // error.code is a nullable string here, so a null or non-numeric code is
                    // reported as 7.
                    callback?.onFail(error.code?.toIntOrNull() ?: 7, error.message)
                }
            })
        } catch (e: Throwable) {
            // This only catches what is thrown synchronously while parsing, building the config or
            // calling initSdk; failures the SDK reports later arrive through onFail above.
            callback?.onFail(2, e.message)
        }
    }

    /**
     * 构建 stars SDK [PrivacyConfig]。
     *
     * 隐私开关取自 [EzvizAdDataInstance.privacyConfig]，设备标识取自 [EzvizAdDataInstance.applicationInfo]，
     * 位置取自 [AdLocationManager]；读取位置时间出错时使用 0。
     */
    private fun buildPrivacyConfig(): PrivacyConfig {
        val privacy = EzvizAdDataInstance.privacyConfig
        val info = EzvizAdDataInstance.applicationInfo
        val locationInfo = LocationInfo().apply {
            latitude = AdLocationManager.instance.latitude()
            longitude = AdLocationManager.instance.longitude()
            // The time comes from the live last location first, then from the stored "loc_time"
            // preference, which defaults to 0. An exception here sets only time to 0, while
            // latitude and longitude keep the values already read.
            time = try {
                AdLocationManager.instance.lastLocation()?.time
                    ?: AdLocationManager.instance.prefs.getLong("loc_time", 0L)
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
        return PrivacyConfig.Builder()
            // ---- 隐私开关 ----
            .canUsePhoneState(privacy.isCanUsePhoneState)
            .canUseAndroidId(privacy.isCanUseAndroidId)
            .canUseOaid(privacy.isCanUseOaid)
            .canUseAppList(privacy.isCanUseAppList)
            .canUseLocation(privacy.isCanUseLocation)
            // ---- 设备标识 / 应用列表 / 位置 ----
            .devImei(info.imei ?: "")
            .androidId(info.androidId ?: "")
            .oaid(info.oaid ?: "")
            .appList(EzvizAdConfigManager.getInstalledPackages()?.toTypedArray())
            .location(locationInfo)
            .build()
    }
}
