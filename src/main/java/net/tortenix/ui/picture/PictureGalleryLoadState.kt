/*
 * Waits 500 ms, then, only if the pager still shows the same index and the activity is alive,
 * shows the collect count and posts a collect-state request for the current picture id. A response
 * is ignored if loadToken, the pager index or the id has changed since the request.
 */
package net.tortenix.ui.picture

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import net.tortenix.R
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiClient

/**
 * 延迟后加载当前图片的收藏状态，期间页面已切换或请求已过期则放弃。
 */
internal suspend fun PictureGalleryActivity.loadStateAfterDelay(index: Int, requestId: Int) {
    delay(500)
    val b = binding
    if (index != b.pager.currentItem || isFinishing || isDestroyed) {
        return
    }
    val id = getCurrentId()
    if (getCollectCount() > 0) {
        b.txtCollectCount.text = getCollectCount().toString()
    }
    ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", id)) { result ->
        if (requestId != loadToken || lifecycle.currentState == Lifecycle.State.DESTROYED) return@postAsync
        val current = binding
        if (index != current.pager.currentItem || id != getCurrentId()) return@postAsync
        if (result.isSuccess) {
            val state = result.getStringChain("collect", "state")
            // Any non-blank state except "delete" counts as collected; on failure, collected keeps
            // its earlier value.
            collected = !StringUtils.isBlank(state) && "delete" != state
        }
        if (collected) {
            current.btnFav.setImageResource(R.drawable.ic_favorite_24_checked)
        }
    }
}
