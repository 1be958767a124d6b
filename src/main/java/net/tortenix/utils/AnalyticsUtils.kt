package net.tortenix.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Event tracking through Umeng analytics.
 */
object AnalyticsUtils {
    /** An event with a label, e.g. ("click_level", "我的页面"). */
    @JvmStatic
    fun trackEvent(context: Context?, eventId: String, label: String?) {
        MobclickAgent.onEvent(context, eventId, label)
    }

    /** An event with one attribute, e.g. ("click_mall", "source", "关联商品"). */
    @JvmStatic
    fun trackEvent(context: Context?, eventId: String, key: String, value: String?) {
        MobclickAgent.onEvent(context, eventId, mapOf(key to value))
    }

    /** A sign-in: the user's id, and a "login" event with its properties (brand, method). */
    @JvmStatic
    fun trackLogin(context: Context?, userId: String?, properties: Map<String, Any?>) {
        MobclickAgent.onProfileSignIn(userId)
        MobclickAgent.onEventObject(context, "login", properties)
    }
}
