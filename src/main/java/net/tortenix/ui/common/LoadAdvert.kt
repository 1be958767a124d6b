/*
 * Shows the launch advert described by a JSON object on LauncherActivity, then leaves for the main
 * screen. It sets the image, wires tap and skip handlers, logs a view, and counts down the display
 * time on the skip button before jumping. The launcher ad coordinator's terminal flag is shared by
 * the handlers and the countdown. Once any of them sets it, the skip handler and the countdown
 * stop acting.
 */
package net.tortenix.ui.common

import android.view.View
import android.widget.TextView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import net.tortenix.R
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONObject

/**
 * 加载广告
 */
internal suspend fun LauncherActivity.loadAdvert(launch: JSONObject?) {
    try {
        if (!Prefs.isProtocolAccepted()) return
        // No config or no image path means there is no advert, so terminal is marked and main
        // opens at once.
        if (launch == null || !launch.has("path")) {
            launcherAdCoordinator().markTerminal(jumpImmediately = true)
            callJumpToMain()
            return
        }

        startupTimeoutJob?.cancel()
        // An advert tap marks terminal, which ends the countdown without its jump. It then logs
        // the hit and opens the promotion link; corpId defaults to -1.
        cover.setOnClickListener { v: View? ->
            launcherAdCoordinator().markTerminal(jumpImmediately = true)
            markDataLoaded(true)
            AnalyticsUtils.trackEvent(this, "click_advertisement", "title", JsonArrayUtil.getString(launch, "id"))
            AliLogViewsSingle.sendLog(
                "hits_log_v3",
                JsonArrayUtil.getInt(launch, "id"),
                2,
                JsonArrayUtil.getInt(launch, "advertType"),
                JsonArrayUtil.getIntOrDefault(launch, "corpId", -1)
            )
            UiUtils.openUrlInApp(
                this@loadAdvert,
                JsonArrayUtil.getString(launch, "promotionLink")
            )
        }
        cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(launch, "path"))
        jump.visibility = View.VISIBLE
        findViewById<TextView>(R.id.advert_add).visibility = View.VISIBLE
        jump.setOnClickListener { v: View? ->
            if (!launcherAdCoordinator().isTerminal()) {
                launcherAdCoordinator().markTerminal(jumpImmediately = true)
                advertJob?.cancel()
                callJumpToMain()
            }
        }
        AliLogViewsSingle.sendLog(
            "views_log_v3",
            JsonArrayUtil.getInt(launch, "id"),
            2,
            JsonArrayUtil.getInt(launch, "advertType"),
            JsonArrayUtil.getIntOrDefault(launch, "corpId", -1)
        )
        if (launch.has("advert") && JsonArrayUtil.getInt(launch, "advert") == 1) {
            advertisement.visibility = View.VISIBLE
        }

        // 显示时长
        val t = AdvertUtils.getStartPageShowTime()
        // With t = 3 the button shows 3, 2, 1, 0, each 300 ms into a one-second step, about four
        // seconds in all. A negative t skips straight to the jump.
        if (t > -1 && !launcherAdCoordinator().isTerminal()) {
            var i = t
            do {
                delay(300);
                jump.text = getString(R.string.text_skip) + " " + i
                delay(700);
                i--
            } while (i > -1 && !launcherAdCoordinator().isTerminal());
        }

        if (!launcherAdCoordinator().isTerminal()) {
            callJumpToMain();
        }
    } catch (e: CancellationException) {
        throw e;
    } catch (e: Exception) {
        LogUtil.reportException(e);
        callJumpToMain();
    }
}
