/*
 * Keeps main-screen state: it removes expired entries from locally cached advert lists, loads a
 * popup advert into LiveData and fetches a campaign into the app-wide view model. Each public
 * method starts a coroutine with launch and does its blocking work inside
 * withContext(Dispatchers.IO). The popup and campaign results are applied only after the IO block
 * returns.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.State
import net.tortenix.frame.appViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiPaths
import org.json.JSONObject

class MainState : State() {
    /**
     * 弹出广告
     */
    val popupAdvert = MutableLiveData<JSONObject>()


    /**
     * Reads the JSON array stored under key, drops expired or undated entries and writes the array
     * back; if parseArray yields null, the stored value is left as it is.
     */
    private fun pruneExpiredEntries(key: String) {
        val data = JsonArrayUtil.parseArray(Prefs.readString(key,false))
        if (data != null) {
            // Walks backwards so that remove(i) never shifts entries still to be visited.
            for (i in data.length() - 1 downTo 0) {
                val banner = data.getJSONObject(i)
                val pushStartTime = JsonArrayUtil.getString(banner, "pushStartTime")
                val pushEndTime = JsonArrayUtil.getString(banner, "pushEndTime")

                //核心代码 准备时间
                val startTime = DateUtils.parseDateOrNull(pushStartTime,"yyyy-MM-dd HH:mm:ss")?.time ?: 0L
                val endTime = DateUtils.parseDateOrNull(pushEndTime,"yyyy-MM-dd HH:mm:ss")?.time ?: 0L

                //广告还在投放中
                val ad = startTime > 0 && endTime > 0 && System.currentTimeMillis() <= endTime
                if (!ad) {
                    //广告已经放完了
                    data.remove(i)
                }
            }
            // Writes the array back even when nothing was removed.
            Prefs.setString(key,data.toString() ,false)
        }
    }

    /**
     *  删除本地缓存中已过期的广告
     */
    fun initAdvertExpired() {
       //lunch和withContext互相套用
        launch {
            withContext(Dispatchers.IO) {
                try {
                    // Keys are pruned in order; an exception stops the remaining keys, but earlier
                    // keys stay rewritten.
                    pruneExpiredEntries("external_start_page_show_list")
                    pruneExpiredEntries("external_action_advert_show_list")
                    pruneExpiredEntries("internal_action_advert_show_list")
                    pruneExpiredEntries("external_detail_advert_show_list")
                    pruneExpiredEntries("internal_detail_advert_show_list")
                    pruneExpiredEntries("external_banner_show_list")
                } catch (e: Exception) {
                    LogUtil.reportException("Delete-Expired", e)
                }
            }
        }
    }


    /***
     * 异步加载广告信息
     */
    fun loadPopupAdvert() {
        launch {
            val advert = withContext(Dispatchers.IO) {
                AdvertUtils.loadPopup()

            }
            setPopupAdvert(advert)
        }
    }

    private fun setPopupAdvert(json: JSONObject?) {
        popupAdvert.value = json
    }

    /**
     * 加入我们活动（我的页横幅、设置入口）；没有活动时为空对象
     */
    fun loadCampaign() {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2(ApiPaths.CAMPAIGN_JOIN_US_GET, null)
            }
            // On failure, the app-wide campaign keeps its previous value.
            if (result.isSuccess) {
                appViewModel.setCampaign(result.data)
            }
        }
    }


}
