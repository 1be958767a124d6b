package com.zj.ada.ys.data.cache

import android.content.Context

/**
 * Values the wrapper shares between its parts, kept in the module's memory cache.
 */
object EzvizAdVariable {
    private val container = CacheContainer("ezviz_ad")

    /** WeChat app id handed to the ad SDKs. */
    val wxAppIdProvider = Variable<String>("wxAppId")

    /** Host name to IP address, used when DNS fails. */
    val hostCache = Variable<Map<String, Any>>("hostCache")

    @Suppress("UNCHECKED_CAST")
    class Variable<T : Any>(private val key: String) {
        operator fun get(context: Context?): T? = container.moduleMemoryCache[key] as T?

        fun load(context: Context?): T? = get(context)

        operator fun set(context: Context?, value: T) {
            container.moduleMemoryCache[key] = value
        }
    }
}
