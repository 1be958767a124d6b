/*
 * Gives a module a lazily created key-value store named after the module, preferring MMKV when
 * SdkClientManager reports it available and otherwise using platform SharedPreferences, plus an
 * in-memory concurrent map.
 */
package com.zj.ada.ys.data.cache

import android.content.Context
import android.content.SharedPreferences

import com.tencent.mmkv.MMKV
import com.zj.ada.ys.biz.manager.SdkClientManager

import java.util.concurrent.ConcurrentHashMap

class CacheContainer(private val moduleName: String) {

    private var sharedPreferences: SharedPreferences? = null

    val moduleMemoryCache by lazy { ConcurrentHashMap<String, Any>() }

    fun getSharedPreferences(context: Context?): SharedPreferences? {
        if (sharedPreferences == null) {
            if (SdkClientManager.isMmkvAvailable) {
                try {
                    //如果是mmkv，就用mmkv
                    sharedPreferences = MMKV.mmkvWithID("${moduleName}_module")
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            // Reached when MMKV is unavailable or threw; with a null context nothing is stored and
            // null is returned, so a later call tries again.
            if (sharedPreferences == null && null != context) {
                sharedPreferences = context.getSharedPreferences("${moduleName}_module", Context.MODE_PRIVATE)
            }
        }
        return sharedPreferences
    }

}
