/*
 * Loads banner adverts with at most one load job kept: each call cancels the previous job before
 * launching a new one, so stale callbacks are avoided.
 */
package net.tortenix.viewmodel.state

import kotlinx.coroutines.Job
import net.tortenix.base.State
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.extend.launch2
import org.json.JSONArray

class TabHomeHolder : State() {
    private var loadJob: Job? = null

    /**
     * 取消上一次加载，重新加载横幅广告
     */
    fun loadBanner(zoneIds: String, back: (JSONArray) -> Unit) {
        loadJob?.cancel()
        loadJob = launch2 {
            AdvertUtils.loadBanner(zoneIds, back)
        }
    }
}
