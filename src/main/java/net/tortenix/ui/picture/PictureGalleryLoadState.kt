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
    // Debounces fast swipes, so only a page still shown after 500 ms queries its state.
    delay(500)
    val b = binding
    if (index != b.viewPager.currentItem || isFinishing || isDestroyed) {
        return
    }
    val id = currentId
    if (headCollectCount > 0) {
        b.txtCollectCount.text = headCollectCount.toString()
    }
    ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", id)) { result ->
        if (requestId != loadToken || lifecycle.currentState == Lifecycle.State.DESTROYED) return@postAsync
        val current = binding
        if (index != current.viewPager.currentItem || id != currentId) return@postAsync
        if (result.isSuccess) {
            val state = result.getStringChain("collect", "state")
            // A failed request keeps the previous value. A blank or "delete" state counts as not
            // collected.
            isCollected = !StringUtils.isBlank(state) && "delete" != state
        }
        if (isCollected) {
            current.btnFav.setImageResource(R.drawable.ic_favorite_24_checked)
        }
    }
}
