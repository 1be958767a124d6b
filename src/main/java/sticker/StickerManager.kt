/*
 * Keeps a per-user cache of sticker packs in memory and in Prefs, refreshed through two server
 * calls. refreshPacks first requests a buyTime and compares it with the stored time. It then
 * either calls fetchPacks to download the list or reloads the list from Prefs. Each completed
 * request path clears syncing and reaches onFinish. Readers go through getCachedPacks, which
 * lazily fills memory from Prefs. Stored keys carry the user id, but cachedPack does not; it is
 * reset only by clearCache, or by refreshPacks when no user is present.
 */
package sticker

import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import org.json.JSONArray

/**
 * 贴纸管理器。
 *
 * 按用户维度缓存贴纸包数据（sticker_upd_time_{userId} / sticker_pack_data_{userId}），
 * [refreshPacks] 比对 buyTime 后更新 SP 与内存缓存。
 */
class StickerManager private constructor() {
    // ── 静态内部类单例 ──
    private object SingletonHolder {
        /**
         * The holder object creates the single instance lazily, the first time getInstance touches
         * SingletonHolder.
         */
        val instance = StickerManager()
    }

    /** 内存缓存的 sticker pack 列表。 */
    @Volatile
    private var cachedPack: JSONArray? = null

    /** 防抖标志 */
    @Volatile
    private var syncing: Boolean = false

    companion object {
        /**
         * These are base keys; userScopedKey appends "_" and the user id before use.
         */
        private const val PREF_KEY_UPD_TIME: String = "sticker_upd_time"
        private const val PREF_KEY_PACK_DATA: String = "sticker_pack_data"

        @JvmStatic
        fun getInstance(): StickerManager = SingletonHolder.instance
    }

    /** 用户维度的 SP key */
    private fun userScopedKey(baseKey: String): String {
        val userInfo = App.getUserInfo()
        // When no user info is present the id falls back to 0, so sticker_pack_data becomes
        // sticker_pack_data_0; user id 42 gives sticker_pack_data_42.
        return baseKey + "_" + (userInfo?.optInt("userId") ?: 0)
    }

    /**
     * 异步请求最新贴纸包数据，更新 SP 与内存缓存。
     *
     * [onFinish] 一定会回调（success/fail 路径都有调用）。
     */
    private fun fetchPacks(serverUpdTime: String, onFinish: (() -> Unit)? = null) {
        // The callback runs when the list request completes; its finally block clears syncing and
        // calls onFinish on success, on failure and on exception.
        ApiClient.getAsyncWithParams("api/sticker/pack/list", null) { result ->
            try {
                if (result.isSuccess()) {
                    val packJson = result.getJSONArray("list")
                    // A successful response without a list array keeps the stored data by
                    // reloading it from Prefs.
                    if (packJson != null) {
                        cachedPack = packJson
                        Prefs.setString(userScopedKey(PREF_KEY_PACK_DATA), packJson.toString(), false)
                        // The time is saved only alongside newly saved data; an empty buyTime
                        // leaves the old stored time for the next comparison.
                        if (serverUpdTime.isNotEmpty()) {
                            Prefs.setString(userScopedKey(PREF_KEY_UPD_TIME), serverUpdTime, false)
                        }
                    } else {
                        loadFromPrefs()
                    }
                } else {
                    loadFromPrefs()
                }
            } catch (e: Exception) {
                LogUtil.reportException("StickerManager", e)
                loadFromPrefs()
            } finally {
                syncing = false
                onFinish?.invoke()
            }
        }
    }

    /**
     * 取第一个贴纸包的 items 列表，无数据时返回空数组。
     */
    fun getPackItems(): JSONArray {
        val packs = getNonNullPacks()
        // Only the first pack's items are returned; a missing first object or items field gives an
        // empty array.
        if (packs.length() == 0) return JSONArray()
        val defaultPack = packs.optJSONObject(0)
        return defaultPack?.optJSONArray("items") ?: JSONArray()
    }

    /**
     * 从缓存读取原始贴纸列表（JSONArray），必要时从 SP 回填。
     * 返回值可能为 null（尚无数据）。
     */
    fun getCachedPacks(): JSONArray? {
        // While cachedPack stays null, for example because no stored data parsed, each call
        // retries loadFromPrefs.
        if (cachedPack == null) loadFromPrefs()
        return cachedPack
    }

    /**
     * 始终返回非空 JSONArray（无数据时返回空数组）。
     */
    fun getNonNullPacks(): JSONArray {
        return getCachedPacks() ?: JSONArray()
    }

    /**
     * 按 applyLocation 过滤：保留值为 0、-1（未设置）或与参数相同的贴纸包。
     */
    fun getPacksForLocation(applyLocation: Int): JSONArray {
        val allPacks = getNonNullPacks()
        val result = JSONArray()
        for (i in 0 until allPacks.length()) {
            val pack = allPacks.optJSONObject(i) ?: continue
            // A missing applyLocation defaults to -1 and is kept, as is 0; for applyLocation 2,
            // packs with 0, -1 or 2 are kept and a pack with 1 is dropped.
            val loc = pack.optInt("applyLocation", -1)
            if (loc == 0 || loc == -1 || loc == applyLocation) {
                result.put(pack)
            }
        }
        return result
    }

    /**
     * 拉取 buyTime + 包数据，更新 SP/内存后通过 [onFinish] 回调。
     */
    fun refreshPacks(onFinish: (() -> Unit)? = null) {
        // A sync already running is not joined: this caller's onFinish runs at once with the
        // current cache, and the running request calls only its own onFinish.
        if (syncing) {
            onFinish?.invoke()
            return
        }
        // Without a user the memory cache is dropped and no request is made.
        if (!Prefs.hasUser()) {
            cachedPack = null
            onFinish?.invoke()
            return
        }
        // The flag is set before the async call, so a refreshPacks issued meanwhile takes the
        // early return above.
        syncing = true
        ApiClient.getAsyncWithParams("api/sticker/pack/buyTime", null) { result ->
            try {
                if (!result.isSuccess()) {
                    LogUtil.error("StickerManager", "buyTime request failed: ${result.msg}")
                    loadFromPrefs()
                    syncing = false
                    onFinish?.invoke()
                    return@getAsyncWithParams
                }

                // buyTime is read from result.data and compared as a string with the stored time.
                val serverUpdTime: String = JsonArrayUtil.getString(result.data, "buyTime")
                val localUpdTime = Prefs.readStringOrDefault(userScopedKey(PREF_KEY_UPD_TIME), false, "")
                val cachedData = Prefs.readStringOrDefault(userScopedKey(PREF_KEY_PACK_DATA), false, "")

                val needFetch: Boolean
                // No stored pack data forces a fetch, and an empty or "0" buyTime keeps the stored
                // data. Otherwise a fetch happens only when the strings differ, e.g. server "5"
                // against stored "4" fetches, while "5" against "5" does not.
                if (cachedData.isNullOrEmpty()) {
                    needFetch = true
                } else if (serverUpdTime.isEmpty() || serverUpdTime == "0") {
                    needFetch = false
                } else {
                    needFetch = serverUpdTime != localUpdTime
                }

                if (needFetch) {
                    // fetchPacks takes over clearing syncing and calling onFinish, so this branch
                    // does neither itself.
                    fetchPacks(serverUpdTime, onFinish)
                } else {
                    loadFromPrefs()
                    syncing = false
                    onFinish?.invoke()
                }
            } catch (e: Exception) {
                // Any exception falls back to the stored data and still ends the sync.
                LogUtil.reportException("StickerManager", e)
                loadFromPrefs()
                syncing = false
                onFinish?.invoke()
            }
        }
    }

    /**
     * 清空内存缓存并重置请求状态。
     */
    fun clearCache() {
        // Resetting syncing lets a new refreshPacks start while an earlier request is outstanding;
        // that request still writes cachedPack when it completes.
        cachedPack = null
        syncing = false
    }

    /**
     * 从 SP 回填内存缓存（兜底路径）。
     */
    fun loadFromPrefs() {
        // Stored data that fails to parse is reported and leaves cachedPack unchanged.
        val cached = Prefs.readStringOrDefault(userScopedKey(PREF_KEY_PACK_DATA), false, "") ?: return
        try {
            cachedPack = JsonArrayUtil.parseArray(cached)
        } catch (e: Exception) {
            LogUtil.reportException("StickerManager", e)
        }
    }
}
