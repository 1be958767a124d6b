/*
 * Handles raffle push messages. It checks the message type, the login and the recipient, opens the
 * mall page at a normalized raffle route, then reports the message as read. A true result means
 * the message was taken as a raffle notification, even when nothing opened.
 */
package raffle

import android.content.Context
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.mall.MallActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject

object RaffleNotifier {
    fun isRaffleNotification(data: JSONObject?): Boolean {
        return data != null && data.optString("messageType") == "raffleNotification"
    }

    fun handleRaffleNotification(context: Context, data: JSONObject?): Boolean {
        if (!isRaffleNotification(data)) return false
        if (!Prefs.requireLogin(context)) return true

        val recipientUserId = data!!.optInt("recipientUserId")
        // optInt gives 0 for a missing id, so a message without recipientUserId is refused in the
        // same way as one meant for another account.
        if (recipientUserId <= 0 || recipientUserId != JsonArrayUtil.getInt(App.getUserInfo(), "userId")) {
            UiUtils.showToast("请切换到接收该通知的账号后查看")
            return true
        }

        val route = RaffleRoutes.normalizeRoute(data.optString("raffleRoute"))
        // A blank configured mall URL falls back to the base URL's mall page
        val mallUrl = ServerConfig.mallRoot?.takeIf { it.isNotBlank() } ?: (ServerConfig.serverRoot + "mall/")
        // Any existing fragment is dropped before the route is appended, so "mall/#/old" becomes
        // "mall/#/raffle-v2/warehouse".
        MallActivity.launch(context, mallUrl.substringBefore('#') + "#" + route)

        val messageId = data.optLong("id")
        // optLong yields 0 when the id is absent, so no read report is sent for such messages.
        if (messageId > 0) {
            ApiClient.postAsync(
                "api/push/read",
                ApiClient.toParams("type", 1, "messageId", messageId.toString())
            ) { result ->
                onPushRead(result)
            }
        }
        return true
    }

    fun onPushRead(result: ApiResult) {}
}
