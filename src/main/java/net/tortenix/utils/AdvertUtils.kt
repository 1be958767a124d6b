/*
 * Chooses which adverts to show for home banners, home popups, adverts between user actions, the
 * start page and detail pages, and keeps per-advert show records in Prefs so that the choice
 * rotates and respects caps. Each load function refreshes a stored advert list from the server
 * when an update timestamp in the app view model is newer than the one saved in Prefs. It then
 * hands the list to pickAdvert for one advert, or to pickAdverts for several. Show records are
 * JSON arrays stored under a separate show key, hold showNum, totalShowNum, lastShowTime and the
 * push window, and are rewritten after each change. External lists (advertType 1) are tried before
 * internal ones, and checkAndRecordShow applies a per-day limit before the outAdvert callback is
 * invoked.
 */
package net.tortenix.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.CancellationException
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields; all shared state lives in Prefs and in the timestamps and objectCache maps of
 * the app view model, and each writer replaces a whole stored JSON string.
 */
object AdvertUtils {
    
    /**
     * Sets showNum to 0 on every record under showKey and writes the array back, so after a list
     * refresh the rotation starts level. totalShowNum is left as it is, so the lifetime cap in
     * pickAdvert and pickAdverts still counts earlier shows.
     */
    fun resetShowNums(showKey: String) {
        val array = JsonArrayUtil.parseArray(Prefs.readString(showKey, false))
        for (i in 0 until array.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(array, i)
            item.put("showNum", 0)
        }
        Prefs.setString(showKey, array.toString(), false)
    }

    /**
     * Linear scan by integer id; a null or empty array yields false. Used to keep an advert out of
     * a result when it is already chosen or already in the caller's exclusion list.
     */
    fun containsAdvertId(array: JSONArray?, id: Int): Boolean {
        if (array == null || array.length() <= 0) return false
        for (i in 0 until array.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(array, i)
            val itemId = JsonArrayUtil.getInt(item, "id")
            if (itemId == id) return true
        }
        return false
    }

    // 按天限制展示次数：item 的 textVal 为每天上限，state 为 0 时关闭
    fun checkAndRecordShow(key: String, item: JSONObject?): Boolean {
        // A null config yields false. The record stored under key is a JSON object with a date and
        // a count.
        if (item == null) return false
        val limit = JsonArrayUtil.getInt(item, "textVal")
        val state = JsonArrayUtil.getInt(item, "state")
        val record = JSONObject()
        if (state == 0) return false
        val str = Prefs.readStringOrDefault(key, false, "")
        // No stored record yet: count 1 is written with the exact current time, and the show is
        // allowed without comparing against textVal.
        if (str.isEmpty()) {
            record.put("date", System.currentTimeMillis())
            record.put("count", 1)
            Prefs.setString(key, record.toString(), false)
            return true
        }
        val cached = JsonArrayUtil.parseObject(str)
        val date = JsonArrayUtil.getLongOrDefault(cached, "date", 0L)
        val count = JsonArrayUtil.getIntOrDefault(cached, "count", 0)
        // Both stamps are reduced to the start of their day, so the exact time from the first
        // write and the day start stored by later writes compare by calendar day.
        val lastDay = DateUtils.getDayStart(Date(date))
        val today = DateUtils.getDayStart(Date(System.currentTimeMillis()))
        // Every later write stores today's day start as the date.
        record.put("date", today.time)
        if (count <= 0) return false
        // Same day, or a stored day after today: the show is allowed only while count is below
        // textVal, and the count is bumped. Example with textVal 3: a stored count of 2 becomes 3
        // and returns true; the next call sees 3, 3 > 3 fails, and it returns false without
        // writing.
        if (date != 0L && lastDay.time >= today.time) {
            if (limit > count) {
                record.put("count", count + 1)
                Prefs.setString(key, record.toString(), false)
                return true
            }
            return false
        }
        // A new day, or a zero date, resets the count to 1 and allows the show.
        record.put("count", 1)
        Prefs.setString(key, record.toString(), false)
        return true
    }

    /**
     * Returns up to showCount adverts from source, or from the list stored under key when source
     * is null, and records each pick in the show array under showKey. Gives an empty array when
     * showCount is not positive or nothing is eligible, and null when there is no config list.
     * Adverts whose id is in list are never returned, which lets a second call add more adverts
     * without repeats.
     */
    fun pickAdverts(
        list: JSONArray?,
        key: String,
        showKey: String,
        advertType: Int,
        showCount: Int,
        isInternal: Boolean = false,
        source: JSONArray? = null
    ): JSONArray? {
        if (showCount <= 0) return JSONArray()
        val configArray = source ?: JsonArrayUtil.parseArray(Prefs.readStringOrDefault(key, false, ""))
        if (configArray == null || configArray.length() <= 0) return null
        // A missing or unparsable show list starts empty.
        val showArray = JsonArrayUtil.parseArray(Prefs.readStringOrDefault(showKey, false, "")) ?: JSONArray()
        val nowMs = System.currentTimeMillis()

        var showChanged = false
        // Walks backwards so that removing an index does not shift items still to be visited.
        for (idx in showArray.length() - 1 downTo 0) {
            val item = JsonArrayUtil.getJSONObjectAt(showArray, idx)
            val endMs = DateUtils.parseDateOrNull(JsonArrayUtil.getString(item, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            // A record is dropped when its pushEndTime has passed; an unparsable end gives 0 and
            // the record is kept.
            var remove = endMs in 1 until nowMs

            if (!remove) {
                val configItem = (0 until configArray.length()).mapNotNull { configArray.optJSONObject(it) }.firstOrNull {
                    it.optInt("id") == item.optInt("id")
                }
                if (configItem != null) {
                    // A record is also dropped when the config with the same id now has a
                    // different push window, so a rescheduled advert starts over with fresh
                    // counts.
                    remove = configItem.optString("pushStartTime") != item.optString("pushStartTime") ||
                            configItem.optString("pushEndTime") != item.optString("pushEndTime")
                }
            }
            if (remove) {
                showArray.remove(idx)
                showChanged = true
            }
        }
        if (showChanged) Prefs.setString(showKey, showArray.toString(), false)

        // Maps id to its record. The objects are shared with showArray, so updating a record
        // through the map changes what is later serialized from showArray.
        val showMap = HashMap<Int, JSONObject>()
        for (j in 0 until showArray.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(showArray, j)
            if (item.has("id")) {
                val id = JsonArrayUtil.getInt(item, "id")
                showMap[id] = item
            }
        }

        // First pass: counts eligible adverts and finds the lowest and highest showNum among them,
        // which bound the rounds of the second pass.
        var minShowNum = Int.MAX_VALUE
        var maxShowNum = 0
        var validConfigCount = 0

        for (i in 0 until configArray.length()) {
            val config = JsonArrayUtil.getJSONObjectAt(configArray, i)
            val id = JsonArrayUtil.getInt(config, "id")
            // Configs with no positive id, no positive repeatShowCount, or an id already in list
            // are not counted.
            if (id <= 0 || JsonArrayUtil.getInt(config, "repeatShowCount") <= 0) continue
            if (containsAdvertId(list, id)) continue

            val startTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushStartTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            val endTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L

            // External (advertType 1) needs both times parsed and now strictly between them. Any
            // other type needs a start not after now (an unparsed start counts as 0) and either no
            // parsed end or an end still ahead.
            val isInWindow = if (advertType == 1) {
                startTime > 0L && endTime > 0L && startTime < nowMs && nowMs < endTime
            } else {
                startTime <= nowMs && (endTime <= 0L || nowMs < endTime)
            }

            if (isInWindow) {
                val show = showMap[id]
                // An advert never shown is always eligible and pulls the minimum to 0.
                if (show == null) {
                    validConfigCount++
                    minShowNum = 0
                } else {
                    val interval = JsonArrayUtil.getIntOrDefault(config, "repeatShowInterval", 0)
                    val lastShowTime = JsonArrayUtil.getLong(show, "lastShowTime")
                    // repeatShowInterval is in minutes. A record is eligible only once that long
                    // has passed since lastShowTime, and only while totalShowNum (or showNum, for
                    // records without it) is below repeatShowCount.
                    if (nowMs - lastShowTime > interval * 60000L) {
                        val showNum = JsonArrayUtil.getInt(show, "showNum")
                        val totalShowNum = if (show.has("totalShowNum")) JsonArrayUtil.getInt(show, "totalShowNum") else showNum
                        if (totalShowNum < JsonArrayUtil.getInt(config, "repeatShowCount")) {
                            minShowNum = minShowNum.coerceAtMost(showNum)
                            maxShowNum = maxShowNum.coerceAtLeast(showNum)
                            validConfigCount++
                        }
                    }
                }
            }
        }

        // MAX_VALUE means no eligible advert was seen.
        if (minShowNum == Int.MAX_VALUE) return JSONArray()
        // Caps the pick at the number of eligible adverts, so the loop can stop early instead of
        // running every round.
        val safeLimitCount = showCount.coerceAtMost(validConfigCount)
        val resultList = JSONArray()

        // Second pass, in rounds: round t takes adverts with showNum below t, so the least shown
        // go first. Example: A never shown, B at 2, C at 1, showCount 2 gives min 0 and max 2.
        // Round 1 takes A, round 2 skips B and takes C, and the call returns [A, C].
        for (targetShowNum in minShowNum + 1..maxShowNum + 1) {
            for (i in 0 until configArray.length()) {
                val config = JsonArrayUtil.getJSONObjectAt(configArray, i)
                val repeatCount = JsonArrayUtil.getInt(config, "repeatShowCount")
                if (repeatCount <= 0) continue

                val interval = JsonArrayUtil.getIntOrDefault(config, "repeatShowInterval", 0)
                val startTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushStartTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
                val endTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L

                val isInWindow = if (advertType == 1) {
                    startTime > 0L && endTime > 0L && startTime < System.currentTimeMillis() && System.currentTimeMillis() < endTime
                } else {
                    startTime <= nowMs && (endTime <= 0L || nowMs < endTime)
                }

                if (isInWindow) {
                    val id = JsonArrayUtil.getInt(config, "id")
                    val show = showMap[id]
                    if (show == null) {
                        // A never-shown advert is taken in the first round that reaches it. The
                        // resultList check stops it being taken again in later rounds, because its
                        // new record goes into showArray but not into showMap.
                        val isExcluded = containsAdvertId(resultList, id)
                        val isOldExcluded = containsAdvertId(list, id)
                        if (!isExcluded && !isOldExcluded) {
                            // advertType, and for non-internal adverts the ServerConfig.cover_n
                            // prefix on path, are put onto the config object itself, so the source
                            // array passed in changes as well.
                            config.put("advertType", advertType)
                            if (!isInternal) {
                                config.put("path", ServerConfig.cover_n + JsonArrayUtil.getString(config, "path"))
                            }
                            resultList.put(config)
                            
                            val newShow = JSONObject().apply {
                                put("id", id)
                                put("pushEndTime", JsonArrayUtil.getString(config, "pushEndTime"))
                                put("pushStartTime", JsonArrayUtil.getString(config, "pushStartTime"))
                                put("lastShowTime", System.currentTimeMillis())
                                put("showNum", 1)
                                put("totalShowNum", 1)
                            }
                            showArray.put(newShow)
                            // The show list is saved after every pick, so records already written
                            // stay even when the loop returns early.
                            Prefs.setString(showKey, showArray.toString(), false)
                            
                            if (resultList.length() >= safeLimitCount) return resultList
                        }
                    } else {
                        val lastShowTime = JsonArrayUtil.getLong(show, "lastShowTime")
                        if (System.currentTimeMillis() - lastShowTime > interval * 60000L) {
                            val showNum = JsonArrayUtil.getInt(show, "showNum")
                            val totalShowNum = if (show.has("totalShowNum")) JsonArrayUtil.getInt(show, "totalShowNum") else showNum
                            // showNum < targetShowNum is what defers adverts that have been shown
                            // more to later rounds.
                            if (totalShowNum < repeatCount && showNum < targetShowNum) {
                                val isExcluded = containsAdvertId(resultList, id)
                                val isOldExcluded = containsAdvertId(list, id)
                                if (!isExcluded && !isOldExcluded) {
                                    // Mutating show also changes the entry held in showArray,
                                    // which is what the save below writes.
                                    show.put("lastShowTime", System.currentTimeMillis())
                                    show.put("showNum", showNum + 1)
                                    show.put("pushEndTime", JsonArrayUtil.getString(config, "pushEndTime"))
                                    show.put("pushStartTime", JsonArrayUtil.getString(config, "pushStartTime"))
                                    show.put("totalShowNum", totalShowNum + 1)
                                    config.put("advertType", advertType)
                                    if (!isInternal) {
                                        config.put("path", ServerConfig.cover_n + JsonArrayUtil.getString(config, "path"))
                                    }
                                    resultList.put(config)
                                    Prefs.setString(showKey, showArray.toString(), false)
                                    if (resultList.length() >= safeLimitCount) return resultList
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the rounds end before the limit is met.
        return resultList
    }

    // ======================== 首页 Banner ========================

    suspend fun loadBanner(
        zoneIds: String = "",
        back: (JSONArray) -> Unit
    ) {
        // Ends by calling back with an array, which may be empty: the chosen adverts on success,
        // or an empty array after any exception other than cancellation.
        try {
            val stateResult = withContext(Dispatchers.IO) { loadBannerStateResult(zoneIds) }
            // The server state is used only when the call succeeds and the state object has a
            // scope. Otherwise scope is empty, the caller's zoneIds stay, and pool caching is off.
            val state = if (stateResult.isSuccess) {
                stateResult.getJSONObject("state")?.takeIf { it.has("scope") }
            } else {
                null
            }
            val scope = state?.optString("scope") ?: ""
            val effZoneIds = state?.optString("zoneIds", zoneIds) ?: zoneIds
            // A positive count from the state wins and is saved; otherwise the saved count from
            // getBannerShowCount is used.
            val bannerCount = if (state != null) {
                state.optInt("count", getBannerShowCount()).takeIf { it > 0 } ?: getBannerShowCount()
            } else {
                getBannerShowCount()
            }
            if (state != null) {
                setBannerShowCount(bannerCount)
            }
            // External adverts are picked first. key is empty because the pool is passed in as
            // source.
            val externalPool = loadBannerPool(1, "", "external", state?.optString("externalVersion") ?: "", state != null)
            val externalAdverts = pickAdverts(null, "", "external_banner_show_list", 1, bannerCount, false, externalPool) ?: JSONArray()
            // Only the shortfall is filled with internal adverts. Example: a count of 4 with 1
            // external pick leaves remainCount 3.
            if (externalAdverts.length() < bannerCount) {
                val internalPool = loadBannerPool(0, effZoneIds, scope, state?.optString("internalVersion") ?: "", state != null)
                val remainCount = bannerCount - externalAdverts.length()
                val internalAdverts = pickAdverts(null, "", "internal_banner_show_list", 0, remainCount, true, internalPool) ?: JSONArray()
                // If internal adverts still fall short and some used-up show records were deleted,
                // a second pick runs with the first internal picks as the exclusion list. The
                // freed adverts can then fill the gap without repeats.
                if (internalAdverts.length() < remainCount && removeExpiredBannerShows(internalPool, internalAdverts)) {
                    val extraAdverts = pickAdverts(internalAdverts, "", "internal_banner_show_list", 0, remainCount - internalAdverts.length(), true, internalPool) ?: JSONArray()
                    for (j in 0 until extraAdverts.length()) internalAdverts.put(extraAdverts.getJSONObject(j))
                }
                // Internal picks are appended after external ones, so external adverts lead the
                // array.
                for (j in 0 until internalAdverts.length()) externalAdverts.put(internalAdverts.getJSONObject(j))
            }
            back(externalAdverts)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels, instead of falling into the
            // generic handler and calling back.
            throw e
        } catch (e: Exception) {
            LogUtil.reportException(e)
            back(JSONArray())
        }
    }

    /**
     * The cache entry for each type and scope holds version, list and fetchedAt. With cacheEnabled
     * false nothing is read or written, sameVersion is false, and every call fetches.
     */
    suspend fun loadBannerPool(type: Int, zones: String, scope: String, version: String, cacheEnabled: Boolean): JSONArray {
        val cacheKey = "home_banner_pool_v3:$type:$scope"
        val cacheObj = if (cacheEnabled) JsonArrayUtil.parseObject(Prefs.readStringOrDefault(cacheKey, false, "")) else null
        val sameVersion = cacheObj?.optString("version") == version
        val cachedList = cacheObj?.optJSONArray("list")
        val cachedFetchedAt = cacheObj?.optLong("fetchedAt") ?: 0L
        // 600000 ms is ten minutes: a same-version cached list younger than that is returned
        // without a request.
        if (sameVersion && cachedList != null && System.currentTimeMillis() - cachedFetchedAt < 600000L) return cachedList
        val result = withContext(Dispatchers.IO) { loadBannerPoolResult(type, zones) }
        val list = if (result.isSuccess) result.getJSONArray("list") else null
        // On a failed fetch, a same-version cache is returned even if it is older than ten
        // minutes; otherwise the result is an empty array.
        if (!result.isSuccess || list == null) return if (sameVersion && cachedList != null) cachedList else JSONArray()
        if (cacheEnabled) {
            Prefs.setString(cacheKey, JSONObject().apply {
                put("version", version)
                put("list", list)
                put("fetchedAt", System.currentTimeMillis())
            }.toString(), false)
        }
        return list
    }

    /**
     * Deletes internal banner show records for adverts that have used up repeatShowCount and whose
     * interval has passed, so the next pickAdverts treats them as never shown. Only adverts in
     * candidates that are live now, have a positive id and are not in selected are considered.
     * Returns true when something was deleted and saved. Example: repeatShowCount 2, totalShowNum
     * 2, interval 30 and a last show 40 minutes ago means the record is removed.
     */
    fun removeExpiredBannerShows(
        candidates: JSONArray,
        selected: JSONArray
    ): Boolean {
        // No stored show list means there is nothing to remove.
        val showArray = JsonArrayUtil.parseArray(Prefs.readStringOrDefault("internal_banner_show_list", false, "")) ?: return false
        val poolIds = HashSet<Int>()
        val nowMs = System.currentTimeMillis()
        for (i in 0 until candidates.length()) {
            val item = candidates.optJSONObject(i) ?: continue
            val id = item.optInt("id")
            val startTime = DateUtils.parseDateOrNull(item.optString("pushStartTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            val endTime = DateUtils.parseDateOrNull(item.optString("pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            if (id > 0 && !containsAdvertId(selected, id) &&
                startTime <= nowMs && (endTime <= 0L || endTime > nowMs)
            ) poolIds.add(id)
        }
        var changed = false
        for (i in showArray.length() - 1 downTo 0) {
            val show = showArray.optJSONObject(i) ?: continue
            if (!poolIds.contains(show.optInt("id"))) continue
            val config = (0 until candidates.length()).mapNotNull { candidates.optJSONObject(it) }.firstOrNull {
                it.optInt("id") == show.optInt("id")
            } ?: continue
            // A missing repeatShowCount counts as 1 here, and a missing totalShowNum falls back to
            // showNum.
            val repeatCount = config.optInt("repeatShowCount", 1)
            val interval = config.optInt("repeatShowInterval", 0) * 60000L
            val totalShow = show.optInt("totalShowNum", show.optInt("showNum"))
            if (repeatCount > 0 && totalShow >= repeatCount && nowMs - show.optLong("lastShowTime") > interval) {
                showArray.remove(i)
                changed = true
            }
        }
        if (changed) Prefs.setString("internal_banner_show_list", showArray.toString(), false)
        return changed
    }

    /**
     * A write that throws deletes the key, so getBannerShowCount then falls back to its default.
     */
    fun setBannerShowCount(num: Int) {
        try {
            Prefs.setInt("banner_show_count", num)
        } catch (e: Exception) {
            Prefs.delete("banner_show_count")
        }
    }

    fun getBannerShowCount(): Int {
        return try {
            // The default is 4, and any stored value below 1 is also replaced by 4.
            Prefs.readInt("banner_show_count", 4).takeIf { it >= 1 } ?: 4
        } catch (e: Exception) {
            Prefs.delete("banner_show_count")
            4
        }
    }

    // 取列表中 key 字段的最大值，列表为空时返回 -1
    fun getMaxValue(list: JSONArray?, key: String): Int {
        // The running maximum starts at 0, so a list whose values are all negative gives 0; for
        // example, -5 and -2 give 0.
        if (list == null || list.length() == 0) return -1
        var max = 0
        for (i in 0 until list.length()) {
            max = max.coerceAtLeast(JsonArrayUtil.getIntInArray(list, i, key))
        }
        return max
    }

    // ======================== 首页弹窗 ========================

    suspend fun loadPopup(): JSONObject? {
        // Update times are fetched only when the view model has none or lacks internal_pop. The
        // fetched map replaces the whole timestamps map that the other loaders also read.
        try {
            val appViewModel = getAppViewModel()
            if (appViewModel.timestamps.isEmpty() || appViewModel.timestamps["internal_pop"] == null) {
                val timeResult = withContext(Dispatchers.IO) { loadPopupUpdateTimeResult() }
                val timeMap = HashMap<String, Long>()
                val updTimeMap = timeResult.getJSONObject("updTimeMap")
                for (key in updTimeMap.keys()) {
                    timeMap[key] = JsonArrayUtil.getLongOrDefault(updTimeMap, key, 0L)
                }
                appViewModel.timestamps = timeMap
            }

            val internalTime = appViewModel.timestamps["internal_pop"] ?: 0L
            val localPopupTime = Prefs.readLong("internal_popup_time")
            // The internal popup list is refetched when the server time is newer than the stored
            // one or nothing has been stored; an empty list keeps the old list and the old time.
            if (internalTime > localPopupTime || localPopupTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadPopupInternalResult() }
                if (result.isSuccess) {
                    val list = result.getJSONArray("list")
                    if (list.length() > 0) {
                        Prefs.setString("internal_popup_list", result.getJSONArray("list").toString(), false)
                        Prefs.setLong("internal_popup_time", internalTime)
                        // Show counts are zeroed for each new list so the rotation restarts, while
                        // totalShowNum keeps counting toward the cap.
                        resetShowNums("internal_popup_show_list")
                    }
                }
            }
            // isInternal true makes pickAdvert ignore the push window, so only caps, intervals and
            // rotation decide, and the pick is recorded. The result is null when nothing qualifies
            // or after an exception other than cancellation.
            return pickAdvert("internal_popup_list", "internal_popup_show_list", 1, true, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.reportException("loadPopup", e)
        }
        return null
    }

    // ======================== 动作间广告 ========================

    fun isNewUser(): Boolean {
        // True only when Prefs has a user, user info exists, addTime parses and the account was
        // added less than three days ago; any missing piece gives false.
        if (!Prefs.hasUser()) return false
        val userInfo = App.getUserInfo() ?: return false
        val addTimeStr = JsonArrayUtil.getString(userInfo, "addTime")
        val addTime = DateUtils.parseDateOrNull(addTimeStr, "yyyy-MM-dd HH:mm:ss")?.time ?: return false
        // 3 * 24 * 3600 * 1000 is 259200000 ms, three days, which fits in an Int before being
        // added to the Long time.
        return addTime + 3 * 24 * 3600 * 1000 > System.currentTimeMillis()
    }

    /**
     * Tries external action adverts first and returns the first pick. Only if none qualifies does
     * it refresh the internal list and pick from it.
     */
    suspend fun loadActionAdvert(): JSONObject? {
        try {
            val appViewModel = getAppViewModel()
            // Update times are refetched when either of the two action keys is missing from the
            // view model.
            if (appViewModel.timestamps.isEmpty() || appViewModel.timestamps["external_userAction"] == null || appViewModel.timestamps["internal_userAction"] == null) {
                val timeResult = withContext(Dispatchers.IO) { loadActionAdvertUpdateTimeResult() }
                val timeMap = HashMap<String, Long>()
                val updTimeMap = timeResult.getJSONObject("updTimeMap")
                for (key in updTimeMap.keys()) {
                    timeMap[key] = JsonArrayUtil.getLongOrDefault(updTimeMap, key, 0L)
                }
                appViewModel.timestamps = timeMap
            }

            val externalTime = appViewModel.timestamps["external_userAction"] ?: 0L
            val localTime = Prefs.readLong("external_action_advert_time")
            if (externalTime > localTime || localTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadActionAdvertExternalResult() }
                val list = result.getJSONArray("list")
                if (result.isSuccess && list != null) {
                    Prefs.setString("external_action_advert_list", list.toString(), false)
                    Prefs.setLong("external_action_advert_time", externalTime)
                    // Only the external refresh zeroes show counts; the internal refresh below
                    // keeps them.
                    resetShowNums("external_action_advert_show_list")
                }
            }
            // advertType 1 applies the strict push window, and the pick is recorded.
            pickAdvert("external_action_advert_list", "external_action_advert_show_list", 1)?.let { return it }

            val internalTime = appViewModel.timestamps["internal_userAction"] ?: 0L
            val localInternalTime = Prefs.readLong("internal_action_advert_time")
            if (internalTime > localInternalTime || localInternalTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadActionAdvertInternalResult() }
                if (result.isSuccess) {
                    val list = result.getJSONArray("list")
                    if (list.length() > 0) {
                        Prefs.setString("internal_action_advert_list", result.getJSONArray("list").toString(), false)
                        Prefs.setLong("internal_action_advert_time", internalTime)
                    }
                }
            }
            // Internal adverts (advertType 0) need only a start time that is not in the future.
            return pickAdvert("internal_action_advert_list", "internal_action_advert_show_list", 0)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.reportException("loadActionAdvert", e)
        }
        return null
    }

    // ======================== 启动页 ========================

    fun getExternalStartPageAdvert(): JSONObject? {
        // isUpdateCount false returns a candidate without writing a show record, so calling this
        // does not use up a show.
        return pickAdvert("external_start_page_list", "external_start_page_show_list", 1, false)
    }

    suspend fun loadStartPage(
        outAdvert: () -> (Unit),
        inner: (JSONObject?) -> Unit
    ) {
        // Ends in inner(advert) for an external advert, in outAdvert() when the day limit allows
        // it, and in inner(null) otherwise, including on failures and for new users.
        try {
            val appViewModel = getAppViewModel()
            // Read before any request; a missing entry later makes checkAndRecordShow return
            // false.
            val config = appViewModel.objectCache["adn_advert_start"] as JSONObject?

            // 1. 检查更新时间
            val timeResult = withContext(Dispatchers.IO) { updateTimeResult() }
            // Unlike the other loaders, update times are always fetched here and replace the
            // timestamps map; a failure ends the flow with inner(null).
            if (!timeResult.isSuccess) {
                inner(null)
                return
            }
            val updTimeMap = timeResult.getJSONObject("updTimeMap")
            if (updTimeMap == null) {
                inner(null)
                return
            }
            val timeMap = HashMap<String, Long>()
            for (key in updTimeMap.keys()) {
                val value = JsonArrayUtil.getLongOrDefault(updTimeMap, key, 0L)
                timeMap[key] = value
            }
            appViewModel.timestamps = timeMap

            // 2. 检查外部广告列表
            val externalTime = timeMap["external_startPage"] ?: 0L
            val localTime = Prefs.readLong("external_start_page_time")
            if (externalTime > localTime || localTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadStartPageExternalResult() }
                // A failed list refresh also ends with inner(null) instead of falling back to the
                // old stored list.
                if (!result.isSuccess) {
                    inner(null)
                    return
                }
                val list = result.getJSONArray("list")
                if (result.isSuccess && list != null) {
                    Prefs.setString("external_start_page_list", list.toString(), false)
                    Prefs.setLong("external_start_page_time", externalTime)
                    resetShowNums("external_start_page_show_list")
                }
            }

            // 3. 外部广告优先
            val advert = pickAdvert("external_start_page_list", "external_start_page_show_list", 1)
            // pickAdvert here records the show.
            if (advert != null) {
                inner(advert)
                return
            }

            // 4. 检查是否新用户
            if (isNewUser()) {
                // Users added within the last three days get no outAdvert call.
                inner(null)
                return
            }

            // 5. 本地风控检查
            val canShow = checkAndRecordShow("adn_advert_start", config)
            // When the day limit refuses, control falls out of the try block to inner(null).
            if (canShow) {
                outAdvert()
                return
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.reportException("loadStartPage", e)
        }
        // Reached when the day limit refuses, or after an exception other than cancellation.
        inner(null)
    }

    fun setStartPageShowTime(time: Int) {
        try {
            Prefs.setInt("start_page_show_time", time)
        } catch (e: Exception) {
            Prefs.delete("start_page_show_time")
        }
    }

    fun getStartPageShowTime(): Int {
        return try {
            // The default is 3; unlike the banner count, no lower bound is applied.
            Prefs.readInt("start_page_show_time", 3)
        } catch (e: Exception) {
            Prefs.delete("start_page_show_time")
            3
        }
    }

    // ======================== 轮询 / 详情页 ========================

    fun recordDetailShow(id: Long, type: Int, pushStartTime: String, pushEndTime: String) {
        // Records a detail-page show by id. totalShowNum is kept alongside showNum, so the
        // lifetime cap still counts shows after showNum is reset.
        val showKey = if (type == 1) "external_detail_advert_show_list" else "internal_detail_advert_show_list"
        // Ids are compared as Long. The first matching record is updated in place and saved;
        // otherwise a new record with both counters at 1 is appended.
        val array = JsonArrayUtil.parseArray(Prefs.readStringOrDefault(showKey, false, ""))

        // 按 id 匹配已有记录
        for (i in 0 until array.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(array, i)
            val itemId = JsonArrayUtil.getLong(item, "id")
            if (itemId == id) {
                JsonArrayUtil.putValue(item, "lastShowTime", System.currentTimeMillis())
                // totalShowNum is derived before showNum changes: a record with showNum 2 and no
                // totalShowNum gets totalShowNum 3 and showNum 3.
                JsonArrayUtil.putValue(item, "totalShowNum", (if (item.has("totalShowNum")) JsonArrayUtil.getInt(item, "totalShowNum") else JsonArrayUtil.getInt(item, "showNum")) + 1)
                JsonArrayUtil.putValue(item, "showNum", JsonArrayUtil.getInt(item, "showNum") + 1)
                JsonArrayUtil.putValue(item, "pushStartTime", pushStartTime)
                JsonArrayUtil.putValue(item, "pushEndTime", pushEndTime)
                Prefs.setString(showKey, array.toString(), false)
                return
            }
        }

        // 首次记录
        val newItem = JSONObject()
        JsonArrayUtil.putValue(newItem, "id", id)
        JsonArrayUtil.putValue(newItem, "lastShowTime", System.currentTimeMillis())
        JsonArrayUtil.putValue(newItem, "showNum", 1)
        JsonArrayUtil.putValue(newItem, "totalShowNum", 1)
        JsonArrayUtil.putValue(newItem, "pushStartTime", pushStartTime)
        JsonArrayUtil.putValue(newItem, "pushEndTime", pushEndTime)
        array.put(newItem)
        Prefs.setString(showKey, array.toString(), false)
    }

    suspend fun loadDetailAdvert(
        outAdvert: () -> (Unit),
        inner: (JSONObject) -> Unit
    ) {
        // Calls inner with an external advert, otherwise with an internal one, otherwise calls
        // outAdvert() when the day limit allows. If none of these applies, or on an exception, no
        // callback runs.
        try {
            val appViewModel = getAppViewModel()

            // 检查更新时间
            if (appViewModel.timestamps.isEmpty() || appViewModel.timestamps["external_detail"] == null || appViewModel.timestamps["internal_detail"] == null) {
                // Refetched when either detail key is missing from the view model.
                val timeResult = withContext(Dispatchers.IO) { loadDetailAdvertUpdateTimeResult() }
                val timeMap = HashMap<String, Long>()
                val updTimeMap = timeResult.getJSONObject("updTimeMap")
                for (key in updTimeMap.keys()) {
                    timeMap[key] = JsonArrayUtil.getLongOrDefault(updTimeMap, key, 0L)
                }
                appViewModel.timestamps = timeMap
            }

            // 刷新外部广告列表
            val externalTime = appViewModel.timestamps["external_detail"] ?: 0L
            val localExternalTime = Prefs.readLong("external_detail_advert_time")
            if (externalTime > localExternalTime || localExternalTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadDetailAdvertExternalResult() }
                val list = result.getJSONArray("list")
                if (result.isSuccess && list != null) {
                    Prefs.setString("external_detail_advert_list", list.toString(), false)
                    Prefs.setLong("external_detail_advert_time", externalTime)
                    resetShowNums("external_detail_advert_show_list")
                }
            }
            // Picks here pass isUpdateCount false, so no show record is written here;
            // recordDetailShow writes records under these same show keys.
            pickAdvert("external_detail_advert_list", "external_detail_advert_show_list", 1, false)?.let {
                inner(it)
                return
            }

            // 刷新内部广告列表
            val internalTime = appViewModel.timestamps["internal_detail"] ?: 0L
            val localInternalTime = Prefs.readLong("internal_detail_advert_time")
            // The internal refresh stores only a non-empty list and, unlike the external refresh,
            // keeps show counts.
            if (internalTime > localInternalTime || localInternalTime <= 0) {
                val result = withContext(Dispatchers.IO) { loadDetailAdvertInternalResult() }
                if (result.isSuccess) {
                    val list = result.getJSONArray("list")
                    if (list.length() > 0) {
                        Prefs.setString("internal_detail_advert_list", result.getJSONArray("list").toString(), false)
                        Prefs.setLong("internal_detail_advert_time", internalTime)
                    }
                }
            }
            pickAdvert("internal_detail_advert_list", "internal_detail_advert_show_list", 0, false)?.let {
                inner(it)
                return
            }

            // Unlike loadStartPage, no new-user check is made before the day limit.
            val config = appViewModel.objectCache["adn_advert_detail"] as JSONObject?
            // 本地风控
            val canShow = checkAndRecordShow("adn_advert_detail", config)
            if (canShow) {
                outAdvert()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.reportException("loadDetailAdvert", e)
        }
    }

    // ======================== 核心轮询 ========================

    fun pickAdvert(key: String, showKey: String, advertType: Int, isUpdateCount: Boolean = true, isInternal: Boolean = false): JSONObject? {
        // Returns one config or null, walking the list stored under key in order. It drops show
        // records whose pushEndTime has passed, finds the lowest showNum among eligible adverts,
        // then returns the first eligible advert whose showNum is below that plus one. Example: A
        // at 3, B at 1, C at 1 gives target 2 and returns B; the next call returns C; with B and C
        // both at 2, the target is 3 and B comes back before A.
        val configArray = JsonArrayUtil.parseArray(Prefs.readStringOrDefault(key, false, ""))
        if (configArray == null || configArray.length() <= 0) return null

        val showArray = JsonArrayUtil.parseArray(Prefs.readStringOrDefault(showKey, false, ""))
        val nowMs = System.currentTimeMillis()

        // 删除过期展示记录
        var showChanged = false
        // Only expiry removes records here; unlike pickAdverts, a changed push window is not
        // checked.
        for (idx in showArray.length() - 1 downTo 0) {
            val item = JsonArrayUtil.getJSONObjectAt(showArray, idx)
            val endMs = DateUtils.parseDateOrNull(JsonArrayUtil.getString(item, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            if (endMs in 1 until nowMs) {
                showArray.remove(idx)
                showChanged = true
            }
        }
        if (showChanged) Prefs.setString(showKey, showArray.toString(), false)

        // 构建展示记录映射
        val showMap = HashMap<Int, JSONObject>()
        for (j in 0 until showArray.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(showArray, j)
            if (item.has("id")) {
                val id = JsonArrayUtil.getInt(item, "id")
                showMap[id] = item
            }
        }

        // 找到最低展示次数
        var minShowNum = Int.MAX_VALUE
        for (index in 0 until configArray.length()) {
            val config = JsonArrayUtil.getJSONObjectAt(configArray, index)

            val startTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushStartTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            val endTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L

            val isInWindow = if (advertType == 1) {
                // 外部广告: 仅在投放时间窗口内生效
                startTime > 0L && endTime > 0L && startTime < nowMs && nowMs < endTime
            } else {
                // 内部广告: 只检查开始时间
                startTime in 1 until nowMs || startTime <= 0L
            }
            // isInternal true accepts every config regardless of its push window.
            val isTimeValid = isInWindow || isInternal
            if (!isTimeValid) continue

            val id = JsonArrayUtil.getInt(config, "id")
            val show = showMap[id]
            // A config with no record makes the minimum 0 and is eligible regardless of
            // repeatShowCount.
            if (show == null) {
                minShowNum = 0
                continue
            }

            val interval = JsonArrayUtil.getIntOrDefault(config, "repeatShowInterval", 0)
            val lastShowTime = JsonArrayUtil.getLong(show, "lastShowTime")
            // repeatShowInterval is in minutes; records still inside it, or already at their cap,
            // do not lower the minimum.
            if (nowMs - lastShowTime > interval * 60000L) {
                val showNum = JsonArrayUtil.getInt(show, "showNum")
                val totalShowNum = if (show.has("totalShowNum")) JsonArrayUtil.getInt(show, "totalShowNum") else showNum
                if (totalShowNum < JsonArrayUtil.getInt(config, "repeatShowCount")) {
                    minShowNum = minShowNum.coerceAtMost(showNum)
                }
            }
        }

        // Null when every config is outside its window, inside its interval or at its cap.
        if (minShowNum == Int.MAX_VALUE) return null
        val targetShowNum = minShowNum + 1

        // 选出第一个展示次数低于 minShowNum+1 的广告
        for (i in 0 until configArray.length()) {
            val config = JsonArrayUtil.getJSONObjectAt(configArray, i)
            val repeatCount = JsonArrayUtil.getInt(config, "repeatShowCount")
            val interval = JsonArrayUtil.getInt(config, "repeatShowInterval")
            val startTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushStartTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            val endTime = DateUtils.parseDateOrNull(JsonArrayUtil.getString(config, "pushEndTime"), "yyyy-MM-dd HH:mm:ss")?.time ?: 0L

            val isInWindow = if (advertType == 1) {
                startTime > 0L && endTime > 0L && startTime < System.currentTimeMillis() && System.currentTimeMillis() < endTime
            } else {
                (startTime in 1..<System.currentTimeMillis()) || startTime <= 0
            }
            val isTimeValid = isInWindow || isInternal
            if (!isTimeValid) continue

            val id = JsonArrayUtil.getInt(config, "id")
            val show = showMap[id]
            // A config with no record is returned at once. With isUpdateCount false nothing is
            // stored, so it stays unrecorded for the next call.
            if (show == null) {
                // 新广告首次展示
                if (isUpdateCount) {
                    val newShow = JSONObject().apply {
                        put("id", id)
                        put("lastShowTime", System.currentTimeMillis())
                        put("pushEndTime", JsonArrayUtil.getString(config, "pushEndTime"))
                        put("pushStartTime", JsonArrayUtil.getString(config, "pushStartTime"))
                        put("showNum", 1)
                        put("totalShowNum", 1)
                    }
                    showArray.put(newShow)
                    Prefs.setString(showKey, showArray.toString(), false)
                }
                config.put("advertType", advertType)
                return config
            }

            val lastShowTime = JsonArrayUtil.getLong(show, "lastShowTime")
            if (System.currentTimeMillis() - lastShowTime > interval * 60000L) {
                val showNum = JsonArrayUtil.getInt(show, "showNum")
                val totalShowNum = if (show.has("totalShowNum")) JsonArrayUtil.getInt(show, "totalShowNum") else showNum
                // totalShowNum < repeatCount enforces the lifetime cap, and showNum <
                // targetShowNum enforces the rotation.
                if (totalShowNum < repeatCount && showNum < targetShowNum) {
                    if (isUpdateCount) {
                        show.put("lastShowTime", System.currentTimeMillis())
                        show.put("showNum", showNum + 1)
                        show.put("pushEndTime", JsonArrayUtil.getString(config, "pushEndTime"))
                        show.put("pushStartTime", JsonArrayUtil.getString(config, "pushStartTime"))
                        show.put("totalShowNum", totalShowNum + 1)
                        Prefs.setString(showKey, showArray.toString(), false)
                    }
                    config.put("advertType", advertType)
                    return config
                }
            }
        }
        return null
    }

}
