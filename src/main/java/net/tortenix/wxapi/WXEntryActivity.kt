/*
 * Handles the WeChat SDK's callback after an authorization request and turns it into an account
 * bind or a login on the app's server. onResp picks the path from the response's state and error
 * code, posts the code asynchronously, then shows the server message and closes the activity in
 * the callback. A login result with an openId goes to registration; otherwise finishUserLogin
 * stores the user and token in Prefs and fetches r18 settings before finishing. Responses other
 * than SendAuth results go to the base class.
 */
package net.tortenix.wxapi

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.weixin.view.WXCallbackActivity
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.login.WechatRegisterActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONObject

class WXEntryActivity : WXCallbackActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onReq(req: BaseReq?) {
        Log.d("TAG", "onReq: 123")
    }

    override fun onResp(baseResp: BaseResp?) {
        // A null response is ignored and the activity is not finished here.
        if (baseResp == null) return

        if (baseResp is SendAuth.Resp) {
            val authResp = baseResp
            val authCode = authResp.code
            val authState = authResp.state
            val errorCode = authResp.errCode

            when (errorCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // Kotlin's equals on a nullable String is null-safe, so a null state falls
                    // through to the login branch.
                    if (authState.equals("wechat_bind")) {
                        //微信绑定操作
                        ApiClient.postAsync("api/wechat/bind", ApiParams("code", authCode)) { result ->
                            getAppViewModel().setWechatFlag(false)
                            UiUtils.showToast(result.msg)
                            finish()
                        }
                    } else {
                        //微信登录操作
                        ApiClient.postAsync("api/wechat/login", ApiParams("code", authCode)) { result ->
                            getAppViewModel().setWechatLogin(false)
                            // Both flags are set before isSuccess is checked, so they change even
                            // when the server call fails.
                            getAppViewModel().setWechatSuccess(true)

                            if (result.isSuccess) {
                                val obj = JsonArrayUtil.getJSONObject(result.data, "obj")
                                val openId = JsonArrayUtil.getString(obj, "openId")
                                val unionId = JsonArrayUtil.getString(obj, "unionId")
                                val accessToken = JsonArrayUtil.getString(obj, "accessToken")
                                // With an empty openId, the utoken and user from the same object
                                // complete the login; otherwise openId, accessToken and unionId
                                // are passed to registration.
                                if (openId.equals("")) {
                                    val utoken = JsonArrayUtil.getString(obj, "utoken")
                                    val user = JsonArrayUtil.getJSONObject(obj, "user")
                                    finishUserLogin(utoken, user)
                                } else {
                                    WechatRegisterActivity.start(this, openId, accessToken, unionId)
                                }
                            }
                            UiUtils.showToast(result.msg)
                            finish()
                        }
                    }
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show()
                    finish()
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Toast.makeText(this, "拒绝授权", Toast.LENGTH_SHORT).show()
                    finish()
                }

                else -> {
                    // The raw error code is added to the message so other failures can be told
                    // apart.
                    Toast.makeText(this, "其他" + authResp.errCode, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        } else {
            // Other response types are handled by WXCallbackActivity's own logic.
            super.onResp(baseResp)
        }

    }


    /**
     * The theme is read before Prefs.clearAll() wipes stored data and written back afterward, so
     * it is the only value kept from the previous session. The new token is saved before
     * ApiClient.resetToken(), which runs before the r18 request.
     */
    fun finishUserLogin(utoken: String, user: JSONObject) {
        val theme = Prefs.readString("system_theme", false)
        Prefs.clearAll()
        val param = mutableMapOf<String, Any>()
        param["手机厂商"] = Build.BRAND
        param["登录方式"] = "微信登录"
        AnalyticsUtils.trackLogin(this, JsonArrayUtil.getString(user, "id"), param)
        Prefs.setBoolean("accept_protocol", true)
        Prefs.saveUser(user)
        Prefs.setString("XD020AaGAtr4", utoken, true)
        Prefs.setString("system_theme", theme, false)
        ApiClient.resetToken()
        ApiClient.postAsync("api/user/r18", null) { result ->
            if (result.isSuccess) {
                // These values are stored only on success, but the timestamp below is written and
                // finish() is called either way.
                Prefs.setInt("kgRbD122QCfW", result.getIntChain("r18", "r18Level").toInt())
                Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false)
            }
            Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
            finish()
        }
    }
}
