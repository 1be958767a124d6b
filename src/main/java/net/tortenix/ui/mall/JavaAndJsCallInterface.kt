/*
 * Bridges a mall WebView's JavaScript to native code: each @JavascriptInterface method can be
 * called from page scripts, and either returns strings (token, user, device, version) or starts
 * native actions such as screens, sharing, Taobao links and payments. An Alipay payment parses the
 * order, runs PayTask through ThreadPoolUtils, and posts the result as message 4369 to handler.
 * The handler shows a toast, reports the outcome to appViewModel and closes the pay flow on
 * failure. A WeChat payment stores flowId and businessType in appViewModel, then calls
 * registerWxApp before sendWxPayRequest, because both use the lateinit api. refreshReceiver keeps
 * the single broadcast receiver that is swapped on each WeChat payment.
 */
package net.tortenix.ui.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import raffle.PayResult

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import net.tortenix.frame.App
import net.tortenix.frame.AppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.article.ArticleDetailActivity
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.discovery.hpoi.TabHpoiActivity
import net.tortenix.ui.setting.feedback.FeedbackActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONObject

/**
 * JS交互接口
 */
class JavaAndJsCallInterface(
    val context: Activity,
    val appViewModel: AppViewModel
) {
    /**
     * Package value sent to WeChat only for the flat order shape; the nested "WX" shape supplies
     * its own packageVal.
     */
    private val wxPackageValue = "Sign=WXPay"

    /**
     * Set by registerWxApp; sendWxPayRequest reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI

    /**
     * The receiver from the last registerWxApp call, kept so the next call can unregister it
     * before adding a new one.
     */
    private var refreshReceiver: BroadcastReceiver? = null

    /**
     * 处理支付宝支付结果（消息 4369）
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // The no-arg Handler binds to the Looper of the thread that constructs this object, so
        // Alipay results posted from the pay task arrive on that thread.
        override fun handleMessage(msg: Message) {
            // 4369 is the what value aliPay sets on its result message; any other message is
            // ignored.
            if (msg.what == 4369) {
                @Suppress("UNCHECKED_CAST")
                val result = PayResult(msg.obj as Map<String, String>)
                result.result

                // Only resultStatus "9000" counts as success; any other status, including an empty
                // one, takes the failure branch.
                if (TextUtils.equals(result.resultStatus, "9000")) {
                    UiUtils.showToast("支付成功")
                    AnalyticsUtils.trackEvent(context, "mall_pay", "alipay")
                    // 1 marks a successful payment and -1 a failed one; the exception path in
                    // aliPay also sends -1.
                    appViewModel.setWechatRaffle(1)
                } else {
                    val resultMap = msg.obj
                    if (resultMap is MutableMap<*, *>) {
                        // 抽奖业务以外，关闭未完成的支付流水
                        if (resultMap["businessType"] != "RAFFLE_V2_DRAW") {
                            val flowId = resultMap["flowId"] as? String
                            if (!flowId.isNullOrEmpty()) {
                                ApiClient.postAsync("pay/flow/close", ApiClient.toParams("flowId", flowId)) { }
                            }
                        }
                    }
                    appViewModel.setWechatRaffle(-1)
                }
            }
        }
    }

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    fun aliPay(body: String?): Boolean {
        // Rejects null, empty and whitespace-only bodies before parsing.
        if (body.isNullOrBlank()) {
            UiUtils.showToast("支付数据为空")
            return false
        }

        // Returns true once the pay task has been handed off, not when payment succeeds; the real
        // outcome arrives later through handler.
        return try {
            val json = JsonArrayUtil.parseObject(body)
            var flowId = ""
            var orderInfo: String
            var businessType = ""

            // Two accepted shapes: {"ZFB":{"flowId","result",...},"businessType"?} or a flat
            // {"zfb":"<order string>"} with no flowId or businessType. A top-level businessType
            // wins over one inside ZFB.
            if (json.has("ZFB")) {
                val zfb = JsonArrayUtil.getJSONObject(json, "ZFB")
                flowId = JsonArrayUtil.getString(zfb, "flowId")
                businessType = if (json.has("businessType")) {
                    JsonArrayUtil.getString(json, "businessType")
                } else if (zfb.has("businessType")) {
                    JsonArrayUtil.getString(zfb, "businessType")
                } else ""
                orderInfo = JsonArrayUtil.getString(zfb, "result")
            } else {
                orderInfo = JsonArrayUtil.getString(json, "zfb")
            }

            // An empty order string returns false without a toast.
            if (orderInfo.isBlank()) return false

            // Copies the vars into vals so the lambda captures fixed values.
            val finalFlowId = flowId
            val finalBusinessType = businessType
            ThreadPoolUtils.executeAndShutdown {
                try {
                    val alipay = PayTask(context as AppCompatActivity)
                    // payV2 blocks until the Alipay flow finishes, so it runs inside the
                    // ThreadPoolUtils task and not on the calling thread. The true argument is
                    // passed straight to the SDK.
                    val payResult = alipay.payV2(orderInfo, true)
                    payResult["flowId"] = finalFlowId
                    payResult["businessType"] = finalBusinessType

                    val msg = Message().apply {
                        what = 4369
                        obj = payResult
                    }
                    handler.sendMessage(msg)
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                    appViewModel.setWechatRaffle(-1)
                    // Toasts from this task go through runOnUiThread.
                    context.runOnUiThread {
                        UiUtils.showToast("支付宝调用失败")
                    }
                }
            }
            true
        } catch (e: Exception) {
            LogUtil.reportException(e)
            UiUtils.showToast("支付宝支付参数错误")
            false
        }
    }

    /**
     * 打开文章详情
     */
    @JavascriptInterface
    fun articleStart(id: String) {
        // parseInt requires a decimal integer string; ids of zero or below open nothing.
        val articleId = Integer.parseInt(id)
        if (articleId > 0) {
            ArticleDetailActivity.startByItemId(context, articleId)
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun getShare(title: String, url: String, imageUrl: String) {
        val link = url
        ShareHelper.showShareDialog(context, title, link, imageUrl)
    }

    /**
     * 获取系统信息
     */
    @JavascriptInterface
    fun getSystem(): String {
        // Builds {"machine":…, "platform":"android", "system":…} and returns "" if building it
        // throws.
        return try {
            val obj = JSONObject()
            JsonArrayUtil.putValue(obj, "machine", App.deviceModel)
            JsonArrayUtil.putValue(obj, "platform", "android")
            JsonArrayUtil.putValue(obj, "system", App.getSdkVersionValue())
            obj.toString()
        } catch (e: Exception) {
            LogUtil.reportException(e)
            ""
        }
    }

    /**
     * 获取Token
     */
    @JavascriptInterface
    fun getToken(): String {
        // A missing token is returned to JS as "" instead of null.
        return readToken() ?: ""
    }

    /**
     * 读取本地保存的Token
     */
    fun readToken(): String? {
        // The second argument is passed to Prefs unchanged; the key is used as written.
        return Prefs.readString("XD020AaGAtr4", true)
    }

    /**
     * 记录商城未读消息数
     */
    @JavascriptInterface
    fun getUnreadCount(count: String) {
        // The count must be a decimal integer string for parseInt.
        Prefs.setInt("MSG_UNREAD_SHOP", Integer.parseInt(count))
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUser(): String {
        // JS gets "" when there is no user info.
        return App.getUserInfo()?.toString() ?: ""
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    fun getVersion(): String {
        return App.getVersionCodeStatic().toString()
    }

    /**
     * 登录
     */
    @JavascriptInterface
    fun login() {
        Prefs.requireLogin(context)
    }

    /**
     * 返回
     */
    @JavascriptInterface
    fun onBack() {
        // The MainActivity host is never finished from JS. JavascriptInterface calls arrive on a
        // WebView background thread, so finish is posted to the UI thread.
        if (context !is MainActivity) {
            context.runOnUiThread {
                context.finish()
            }
        }
    }

    /**
     * 反馈
     */
    @JavascriptInterface
    fun onFeedback() {
        val intent = Intent(context, FeedbackActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 打开淘宝店铺
     */
    @JavascriptInterface
    fun onTaoBaoShop() {
        TabHpoiActivity.launch(context)
    }

    /**
     * 打开子页面
     */
    @JavascriptInterface
    fun openSubpages(url: String?) {
        // Each sub page opens in a new MallActivity, which receives the url as its "url" extra; a
        // null url is put as is.
        val intent = Intent(context, MallActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    /**
     * 打开淘宝链接
     */
    @JavascriptInterface
    fun openTaoBao(url: String?) {
        AppUtils.openTaobaoItem(context, url)
    }

    /**
     * 记录商品阅读
     */
    @JavascriptInterface
    fun readGoods(itemNodeId: String?) {
        // The response callback is empty, so nothing reports whether the read was recorded.
        ApiClient.postAsync("api/user/read/item/add", ApiClient.toParams("itemNodeId", itemNodeId)) { }
    }

    /**
     * 显示Toast
     */
    @JavascriptInterface
    fun toast() {
        Toast.makeText(context, "我是Android代码，我被调用了！", Toast.LENGTH_LONG).show()
    }

    /**
     * 显示Toast
     */
    @JavascriptInterface
    fun toast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    fun wechatPay(body: String?): Boolean {
        // Clears businessType on every failure path, so a failed call leaves no stale type in
        // appViewModel.
        if (body.isNullOrBlank()) {
            appViewModel.businessType = ""
            UiUtils.showToast("支付数据为空")
            return false
        }

        return try {
            val json = JsonArrayUtil.parseObject(body)
            val prepayId: String
            val sign: String
            val nonceStr: String
            val timestamp: String
            val appId: String
            val partnerId: String
            val pkg: String

            // Nested shape: {"WX":{"flowId","result":{sign, prepayId, nonceStr, timestamp, appid,
            // partnerId, packageVal}},"businessType"?}. The flat shape uses the keys prepayid and
            // openId (as app id) and the fixed package value.
            if (json.has("WX")) {
                val wx = JsonArrayUtil.getJSONObject(json, "WX")
                val result = JsonArrayUtil.getJSONObject(wx, "result")
                val flowId: String = JsonArrayUtil.getString(wx, "flowId")
                appViewModel.setWechatFlowId(flowId)

                val businessType: String = if (json.has("businessType")) {
                    JsonArrayUtil.getString(json, "businessType")
                } else if (wx.has("businessType")) {
                    JsonArrayUtil.getString(wx, "businessType")
                } else ""
                appViewModel.businessType = businessType

                sign = JsonArrayUtil.getString(result, "sign")
                prepayId = JsonArrayUtil.getString(result, "prepayId")
                nonceStr = JsonArrayUtil.getString(result, "nonceStr")
                timestamp = JsonArrayUtil.getString(result, "timestamp")
                appId = JsonArrayUtil.getString(result, "appid")
                partnerId = JsonArrayUtil.getString(result, "partnerId")
                pkg = JsonArrayUtil.getString(result, "packageVal")
            } else {
                appViewModel.businessType = ""
                sign = JsonArrayUtil.getString(json, "sign")
                prepayId = JsonArrayUtil.getString(json, "prepayid")
                nonceStr = JsonArrayUtil.getString(json, "nonceStr")
                timestamp = JsonArrayUtil.getString(json, "timestamp")
                appId = JsonArrayUtil.getString(json, "openId")
                partnerId = JsonArrayUtil.getString(json, "partnerId")
                pkg = wxPackageValue
            }

            // Registration must come first because sendWxPayRequest reads api.
            registerWxApp(context, appId)
            // The result only says whether the request reached the SDK, not whether payment
            // succeeded.
            val result = sendWxPayRequest(appId, partnerId, prepayId, nonceStr, timestamp, sign, pkg)
            if (!result) {
                appViewModel.businessType = ""
                UiUtils.showToast("微信调用失败")
            }
            result
        } catch (e: Exception) {
            appViewModel.businessType = ""
            LogUtil.reportException(e)
            UiUtils.showToast("微信支付参数错误")
            false
        }
    }

    /**
     * 注册微信应用，并在微信刷新时重新注册
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerWxApp(context: Context, appId: String) {
        // Replaces api on each call, so the most recent appId is the one used for sending.
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        // 每次支付只保留一个接收器，先注销上一次注册的
        refreshReceiver?.let { context.unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Re-registers the same appId when the refresh broadcast arrives.
                api.registerApp(appId)
            }
        }
        refreshReceiver = receiver
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                receiver,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            )
        }
    }

    fun sendWxPayRequest(
        appId: String, partnerId: String, prepayId: String,
        nonceStr: String, timeStamp: String, sign: String, packageValue: String
    ): Boolean {
        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.sign = sign
        // Returns the SDK's boolean for handing the request to WeChat; wechatPay treats false as
        // failure.
        return api.sendReq(request)
    }
}
