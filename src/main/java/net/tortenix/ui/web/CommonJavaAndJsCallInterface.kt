/*
 * Bridges a WebView page to native Android code. Its @JavascriptInterface methods let page scripts
 * read the user, token, version and system info, open native screens, and start WeChat or Alipay
 * payments. A WeChat payment parses the payload, calls registerWechat with the payload's app id,
 * and then sends a PayReq through the registered API. An Alipay payment runs PayTask.payV2 on a
 * background thread and passes the result map to a Handler; the Handler reports the outcome and,
 * for some failures, asks the server to close the payment flow. Outcomes reach the rest of the app
 * through AppViewModel: wechatRaffle receives 1 or -1, and businessType and wechatFlowId record
 * WeChat payment context.
 */
package net.tortenix.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.setting.feedback.FeedbackActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject

class CommonJavaAndJsCallInterface(
    private val context: Activity,
    private val appViewModel: AppViewModel
) {

    /**
     * Used as the PayReq package value when the payload uses the flat format, which carries no
     * package field.
     */
    private val wechatPackage = "Sign=WXPay"

    /**
     * Set only by registerWechat, so sendWechatRequest throws UninitializedPropertyAccessException
     * if called before any registration.
     */
    private lateinit var api: IWXAPI

    /**
     * The receiver and the context it was registered on are both kept so the next registerWechat
     * call can unregister the previous receiver.
     */
    private var refreshReceiver: BroadcastReceiver? = null

    private var receiverContext: Context? = null

    fun getContext(): Activity = context

    fun getViewModel(): AppViewModel = appViewModel

    /**
     * Called on a worker thread; payV2 blocks until the Alipay flow finishes. flowId and
     * businessType are added to the result map so the Handler can decide whether to close the
     * flow. Failures post -1 with postValue, which works off the main thread, and show the toast
     * via runOnUiThread.
     */
    private fun startAliPay(activity: Activity, orderInfo: String, payFlowId: String, payBusinessType: String) {
        try {
            val aliPay = PayTask(activity as AppCompatActivity)
            val aliPayResult = aliPay.payV2(orderInfo, true)
            aliPayResult["flowId"] = payFlowId
            aliPayResult["businessType"] = payBusinessType
            val message = Message()
            message.what = SDK_PAY_FLAG
            message.obj = aliPayResult
            handler.sendMessage(message)
        } catch (e: Exception) {
            LogUtil.reportException(e)
            appViewModel.wechatRaffle.postValue(-1)
            activity.runOnUiThread { showAliPayError() }
        }
    }

    private fun showAliPayError() {
        UiUtils.showToast("支付宝调用失败")
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    payResult.result
                    // A resultStatus of "9000" is treated as success and posts 1; every other
                    // status posts -1 after the optional flow close below.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        UiUtils.showToast("支付成功")
                        appViewModel.wechatRaffle.postValue(1)
                    } else {
                        val resultMap = msg.obj
                        if (resultMap is MutableMap<*, *>) {
                            @Suppress("UNCHECKED_CAST")
                            val stringResult = resultMap as Map<String, String?>
                            // Example: a result map with businessType "" and flowId "F1" and a
                            // non-success status triggers pay/flow/close for F1. A map with
                            // businessType "RAFFLE_V2_DRAW", or with an empty flowId, skips the
                            // close request.
                            if (stringResult["businessType"] != "RAFFLE_V2_DRAW") {
                                val flowId = (stringResult as Map<*, *>)["flowId"] as? String
                                if (!flowId.isNullOrEmpty()) {
                                    ApiClient.postAsync("pay/flow/close", ApiClient.toParams("flowId", flowId)) { result: ApiResult ->
                                        onFlowClosed(result)
                                    }
                                }
                            }
                        }
                        appViewModel.wechatRaffle.postValue(-1)
                    }
                }
            }
        }

        private fun onFlowClosed(result: ApiResult) {}
    }

    companion object {
        private const val SDK_PAY_FLAG = 0x1111
    }

    /**
     * Called on every WeChat payment with the payload's app id. It creates and registers a new API
     * object, swaps the refresh receiver so only one stays registered, and re-registers the same
     * app id whenever the refresh broadcast arrives.
     */
    fun registerWechat(context: Context, appId: String) {
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        this.api = api
        api.registerApp(appId)
        refreshReceiver?.let { receiverContext?.unregisterReceiver(it) }
        receiverContext = context
        refreshReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                this@CommonJavaAndJsCallInterface.api.registerApp(appId)
            }
        }
        context.registerReceiver(refreshReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    fun openUrl(url: String) {
        UiUtils.openUrlInApp(context, url)
    }

    fun sendWechatRequest(
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timestamp: String,
        sign: String,
        packageValue: String
    ): Boolean {
        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timestamp
        request.sign = sign
        // Returns the SDK's result of sending the request, which wechatPay passes back to the
        // page.
        return api.sendReq(request)
    }

    /**
     * @Description: 读取当前登录用户信息，用于在WebView中Js调用
     *
     * @return String 用户信息数据的json字符串，未登录则为空
     */
    @JavascriptInterface
    fun getUser(): String {
        // Returns the user info's string form, or an empty string when no user info is available.
        return App.getUserInfo()?.toString() ?: ""
    }

    /**
     * 跳转登录界面
     */
    @JavascriptInterface
    fun login() {
        Prefs.requireLogin(context)
    }

    /**
     * 加载令牌
     */
    private fun loadToken(): String? {
        return Prefs.readString("XD020AaGAtr4", true)
    }

    /**
     * @Description: 读取当前登录用户令牌，用于在WebView中Js调用
     *
     * @return String 用户令牌
     */
    @JavascriptInterface
    fun getToken(): String {
        // A missing token is returned to the page as an empty string rather than null.
        return loadToken() ?: ""
    }

    @JavascriptInterface
    fun getVersion(): String {
        return App.getVersionCodeStatic().toString()
    }

    /**
     * @Description: 读取系统信息，用于在WebView中Js调用
     *
     * @return String 系统信息数据的json字符串
     */
    @JavascriptInterface
    fun getSystem(): String {
        // Builds a JSON object with machine, platform and system keys; if that fails, the error is
        // reported and an empty string is returned.
        try {
            val systemInfo = JSONObject()
            JsonArrayUtil.putValue(systemInfo, "machine", App.deviceModel)
            JsonArrayUtil.putValue(systemInfo, "platform", "android")
            JsonArrayUtil.putValue(systemInfo, "system", App.getSdkVersionValue())
            return systemInfo.toString()
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
        return ""
    }

    @JavascriptInterface
    fun onFeedback() {
        val intent = Intent(context, FeedbackActivity::class.java)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun onBack() {
        // Back from a page hosted in MainActivity does nothing; any other host activity is
        // finished.
        if (context !is MainActivity) {
            context.finish()
        }
    }
    @JavascriptInterface
    fun getShare(title: String, url: String, imageUrl: String) {
        var shareUrl = url
        ShareHelper.showShareDialog(context, title, shareUrl, imageUrl)
    }

    @JavascriptInterface
    fun articleStart(id: String) {
        // toInt throws NumberFormatException on a non-numeric id, and only positive ids open an
        // article.
        val articleId = id.toInt()
        if (articleId > 0) {
            ArticleDetailActivity.startByItemId(context, articleId)
        }
    }

    @JavascriptInterface
    fun onTaoBaoShop() {
        TabHpoiActivity.launch(context)
    }

    @JavascriptInterface
    fun openSubpages(url: String?) {
        val intent = Intent(context, MallActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun openTaoBao(linkId: String?) {
        AppUtils.openTaobaoItem(context, linkId)
    }

    @JavascriptInterface
    fun readGoods(id: String?) {
        // Records that the item was read; the server result is ignored.
        ApiClient.postAsync("api/user/read/item/add", ApiClient.toParams("itemNodeId", id)) { result ->
            onReadResult(result)
        }
    }

    private fun onReadResult(result: ApiResult) {}

    @JavascriptInterface
    fun toast() {
        Toast.makeText(context, "我是Android代码，我被调用了！", Toast.LENGTH_LONG).show()
    }

    @JavascriptInterface
    fun toast(str: String) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show()
    }

    @JavascriptInterface
    fun getUnreadCount(c: String) {
        // The page's count string must parse as an integer, otherwise toInt throws before anything
        // is stored.
        Prefs.setInt("MSG_UNREAD_SHOP", c.toInt())
    }

    /**
     * 微信支付
     *
     * @param data 支付数据的json字符串
     * @return 是否成功发起微信支付请求
     */
    @JavascriptInterface
    fun wechatPay(data: String?): Boolean {
        // businessType is cleared on every failure path so an earlier payment's value cannot
        // linger.
        if (data.isNullOrBlank()) {
            appViewModel.businessType = ""
            UiUtils.showToast("支付数据为空")
            return false
        }
        return try {
            val wxItem = JsonArrayUtil.parseObject(data)

            val sign: String
            val partnerId: String
            val prepayId: String
            val nonceStr: String
            val timeStamp: String
            val appid: String
            val packageVal: String

            // Two payload shapes are accepted. In the nested "WX" shape, fields come from
            // WX.result, flowId is posted, and a top-level businessType wins over one inside WX.
            // The flat shape reads "prepayid" in lower case, takes the app id from "openId" and
            // uses the fixed package value.
            if (wxItem.has("WX")) {
                val wxData = JsonArrayUtil.getJSONObject(wxItem, "WX")
                val result = JsonArrayUtil.getJSONObject(wxData, "result")
                appViewModel.wechatFlowId.postValue(JsonArrayUtil.getString(wxData, "flowId"))
                appViewModel.businessType = when {
                    wxItem.has("businessType") -> JsonArrayUtil.getString(wxItem, "businessType")
                    wxData.has("businessType") -> JsonArrayUtil.getString(wxData, "businessType")
                    else -> ""
                }
                sign = JsonArrayUtil.getString(result, "sign")
                prepayId = JsonArrayUtil.getString(result, "prepayId")
                nonceStr = JsonArrayUtil.getString(result, "nonceStr")
                timeStamp = JsonArrayUtil.getString(result, "timestamp")
                appid = JsonArrayUtil.getString(result, "appid")
                partnerId = JsonArrayUtil.getString(result, "partnerId")
                packageVal = JsonArrayUtil.getString(result, "packageVal")
            } else {
                appViewModel.businessType = ""
                sign = JsonArrayUtil.getString(wxItem, "sign")
                prepayId = JsonArrayUtil.getString(wxItem, "prepayid")
                nonceStr = JsonArrayUtil.getString(wxItem, "nonceStr")
                timeStamp = JsonArrayUtil.getString(wxItem, "timestamp")
                appid = JsonArrayUtil.getString(wxItem, "openId")
                partnerId = JsonArrayUtil.getString(wxItem, "partnerId")
                packageVal = wechatPackage
            }
            // Registration must come before sending, because sendWechatRequest uses the api field
            // that registerWechat initialises.
            registerWechat(context, appid)
            val sent = sendWechatRequest(appid, partnerId, prepayId, nonceStr, timeStamp, sign, packageVal)
            // A false result means the request never reached the WeChat SDK, so the page gets
            // false and a toast is shown.
            if (!sent) {
                appViewModel.businessType = ""
                UiUtils.showToast("微信调用失败")
            }
            sent
        } catch (e: Exception) {
            // Any parse or missing-field error lands here, returning false to the page.
            appViewModel.businessType = ""
            LogUtil.reportException(e)
            UiUtils.showToast("微信支付参数错误")
            false
        }
    }

    @JavascriptInterface
    fun aliPay(data: String?): Boolean {
        if (data.isNullOrBlank()) {
            UiUtils.showToast("支付数据为空")
            return false
        }
        return try {
            val aliPay = JsonArrayUtil.parseObject(data)
            val payFlowId: String
            val payBusinessType: String
            val result: String

            // The nested "ZFB" shape carries flowId, businessType and the order string in
            // "result". The flat shape only has the order string under "zfb", so no flow can be
            // closed on failure.
            if (aliPay.has("ZFB")) {
                val aliData = JsonArrayUtil.getJSONObject(aliPay, "ZFB")
                payFlowId = JsonArrayUtil.getString(aliData, "flowId")
                payBusinessType = if (aliPay.has("businessType")) JsonArrayUtil.getString(aliPay, "businessType")
                                  else if (aliData.has("businessType")) JsonArrayUtil.getString(aliData, "businessType")
                                  else ""
                result = JsonArrayUtil.getString(aliData, "result")
            } else {
                payFlowId = ""
                payBusinessType = ""
                result = JsonArrayUtil.getString(aliPay, "zfb")
            }
            // A blank order string returns false without a toast.
            if (result.isBlank()) {
                return false
            }
            // True means only that the payment was started on a background thread; the actual
            // outcome arrives later through the Handler and wechatRaffle.
            ThreadPoolUtils.executeAndShutdown { startAliPay(context, result, payFlowId, payBusinessType) }
            true
        } catch (e: Exception) {
            LogUtil.reportException(e)
            UiUtils.showToast("支付宝支付参数错误")
            false
        }
    }
}
