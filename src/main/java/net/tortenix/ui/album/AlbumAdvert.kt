/*
 * Sets the album header cover image and reports one advert impression through two listeners that
 * share a local flag. The attach-state listener reports when the cover is attached to a window.
 * The global-layout listener reports when isViewShown accepts the cover. Whichever reports first
 * sets the flag and removes the attach listener, and the layout listener removes itself on its
 * next pass. Each report calls AdvertUtils.recordDetailShow and AliLogViewsSingle.sendLog with the
 * same advert fields.
 */
package net.tortenix.ui.album

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.delay
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject

/*
 * Advert related functions
 */

internal suspend fun delayBeforeAdvert() {
    // Suspends the calling coroutine for 200 ms without blocking its thread.
    delay(200)
}

@Suppress("DEPRECATION")
internal fun AlbumDetailActivity.bindAdvert(cover: JSONObject?, advert: JSONObject) {
    // The cover may be null; it is passed unchanged to JsonArrayUtil.prependStringValue together
    // with ServerConfig.cover_n and the "path" key.
    headerAlbumRelationBinding.cover.setImageURI(JsonArrayUtil.prependStringValue(cover, ServerConfig.cover_n, "path"))
    // 广告展示统计只上报一次：附加到窗口时或首次布局可见时
    var isFirstStatisticDone = false
    // The id is read once as a Long for recordDetailShow, while sendLog reads the same "id" again
    // as an Int.
    val advertId = JsonArrayUtil.getLong(advert, "id")
    val viewAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            if (!isFirstStatisticDone) {
                AdvertUtils.recordDetailShow(
                    advertId, JsonArrayUtil.getInt(advert, "advertType"),
                    JsonArrayUtil.getString(advert, "pushStartTime"),
                    JsonArrayUtil.getString(advert, "pushEndTime")
                )
                // If "corpId" is absent, -1 is sent in its place.
                AliLogViewsSingle.sendLog(
                    "views_log_v3",
                    JsonArrayUtil.getInt(advert, "id"), 4,
                    JsonArrayUtil.getInt(advert, "advertType"), JsonArrayUtil.getIntOrDefault(advert, "corpId", -1)
                )
                // The listener removes itself inside its own callback, so a later re-attach cannot
                // report again.
                headerAlbumRelationBinding.cover.removeOnAttachStateChangeListener(this)
                isFirstStatisticDone = true
            }
        }

        override fun onViewDetachedFromWindow(view: View) {}
    }
    headerAlbumRelationBinding.cover.addOnAttachStateChangeListener(viewAttachListener)
    // A listener added to a view that is already attached gets no attach callback, so this layout
    // path still reports in that case.
    headerAlbumRelationBinding.cover.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Once the attach path has reported, the flag makes this listener remove itself.
            if (isFirstStatisticDone) {
                headerAlbumRelationBinding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                if (isViewShown(headerAlbumRelationBinding.cover)) {
                    headerAlbumRelationBinding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    AdvertUtils.recordDetailShow(
                        advertId, JsonArrayUtil.getInt(advert, "advertType"),
                        JsonArrayUtil.getString(advert, "pushStartTime"),
                        JsonArrayUtil.getString(advert, "pushEndTime"))
                    AliLogViewsSingle.sendLog(
                        "views_log_v3",
                        JsonArrayUtil.getInt(advert, "id"), 4,
                        JsonArrayUtil.getInt(advert, "advertType"), JsonArrayUtil.getIntOrDefault(advert, "corpId", -1)
                    )
                    // Removes the attach listener so a later attach cannot send a second report.
                    headerAlbumRelationBinding.cover.removeOnAttachStateChangeListener(viewAttachListener)
                    isFirstStatisticDone = true
                }
            }
        }
    })
}

/*
 * Advert related functions end.
 */
