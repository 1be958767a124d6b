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

    /** Cached images by key: [com.zj.ada.ys.data.model.BudgetImages] records. */
    val cacheImageMap = Variable<MutableMap<String, *>>("cacheImageMap")

    /** Downloaded video files by key: records with url and expiredTime. */
    val cacheVideoMap = Variable<MutableMap<String, *>>("cacheVideoMap")

    @Suppress("UNCHECKED_CAST")
    class Variable<T : Any>(private val key: String) {
        operator fun get(context: Context?): T? = container.moduleMemoryCache[key] as T?

        fun load(context: Context?): T? = get(context)

        /** A null value clears the variable. */
        operator fun set(context: Context?, value: T?) {
            if (value == null) container.moduleMemoryCache.remove(key) else container.moduleMemoryCache[key] = value
        }
    }
}
