/*
 * Sets the detail header cover image, then records one display statistic for an advert item once
 * the cover is visible. Two listeners watch for visibility: one on window attach and one on global
 * layout. They share the caller's BooleanRef, so only the first listener to see the cover visible
 * sends the record and log. If the flag is already true on entry, neither listener records
 * anything.
 */
package net.tortenix.ui.hobby

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject

internal suspend fun showAdvert(
    activity: HobbyDetailActivity,
    type: Int,
    obj: JSONObject,
    item: JSONObject,
    isFirstStatisticDone: Ref.BooleanRef
) {
    // Waits 200 ms on an IO thread, so the main thread is not blocked during the pause.
    withContext(Dispatchers.IO) {
        Thread.sleep(200)
    }
    withContext(Dispatchers.Main) {
        // A type of 1 selects the cover prefix, and any other value selects the advert prefix.
        val url = if (type == 1) {
            ServerConfig.cover_n
        } else {
            ServerConfig.advert_n
        }
        activity.headerPicsBinding.cover.setImageURI(
            JsonArrayUtil.prependStringValue(obj, url, "path")
        )

        // Read once here and captured by both listeners, so both would report the same id.
        val advertId = JsonArrayUtil.getLong(item, "id")

        val scrollListener = object : android.view.View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: android.view.View) {
                // This listener records only once the cover is visible, then sets the flag and
                // removes itself.
                if (!isFirstStatisticDone.element && activity.checkViewVisible(activity.headerPicsBinding.cover)) {
                    // The flag is set before recording, so the layout listener will skip this
                    // display and remove itself on its next pass.
                    isFirstStatisticDone.element = true
                    v.removeOnAttachStateChangeListener(this)
                    AdvertUtils.recordDetailShow(
                        advertId,
                        JsonArrayUtil.getInt(item, "advertType"),
                        JsonArrayUtil.getString(item, "pushStartTime"),
                        JsonArrayUtil.getString(item, "pushEndTime")
                    )
                    AliLogViewsSingle.sendLog(
                        "views_log_v3",
                        JsonArrayUtil.getInt(item, "id"),
                        4,
                        JsonArrayUtil.getInt(item, "advertType"),
                        JsonArrayUtil.getIntOrDefault(item, "corpId", -1)
                    )
                }
            }

            override fun onViewDetachedFromWindow(v: android.view.View) {}
        }
        activity.headerPicsBinding.cover.addOnAttachStateChangeListener(scrollListener)


        // Attach callbacks fire only when the view attaches to a window, so an already attached
        // cover is caught here instead, rechecked on every layout pass.
        activity.headerPicsBinding.cover.viewTreeObserver.addOnGlobalLayoutListener(object :
            android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isFirstStatisticDone.element) {
                    // The attach path already recorded, so this listener only unregisters itself.
                    activity.headerPicsBinding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    if (activity.checkViewVisible(activity.headerPicsBinding.cover)) {
                        activity.headerPicsBinding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        AdvertUtils.recordDetailShow(
                            advertId,
                            JsonArrayUtil.getInt(item, "advertType"),
                            JsonArrayUtil.getString(item, "pushStartTime"),
                            JsonArrayUtil.getString(item, "pushEndTime")
                        )
                        AliLogViewsSingle.sendLog(
                            "views_log_v3",
                            JsonArrayUtil.getInt(item, "id"),
                            4,
                            JsonArrayUtil.getInt(item, "advertType"),
                            JsonArrayUtil.getIntOrDefault(item, "corpId", -1)
                        )
                        // Detaching the attach listener here stops it from sending a second record
                        // for the same display.
                        activity.headerPicsBinding.cover.removeOnAttachStateChangeListener(scrollListener)
                        isFirstStatisticDone.element = true
                    }
                }
            }
        })
    }
}
