/*
 * Runs one-tap phone-number login through JVerificationInterface and falls back to LoginActivity
 * when a step cannot proceed. showOneClickLoginDialog shows a spinner dialog, checks SDK init and
 * verify support, pre-fetches the number, then opens the auth page styled by buildAuthUiConfig. A
 * granted auth passes the SDK's login token to clickLogin. The server reply goes to
 * onClickLoginResult, which wipes Prefs, stores the new user and token, and then calls
 * fetchR18Setting. The spinner is dismissed before each fallback or when the auth callback fires.
 * The auth page stays open until dismissLoginAuthActivity closes it.
 */
package net.tortenix.ui.login

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.widget.loading.LoadingDrawable
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import kotlin.jvm.JvmStatic
import net.tortenix.R
import net.tortenix.databinding.DialogPictureLoadingBinding
import net.tortenix.frame.appViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject
import sticker.StickerManager

object OneClickLoginHelper {

    /**
     * 一键登录
     */
    @JvmStatic
    fun showOneClickLoginDialog(context: Context) {
        // The dialog is a local captured by the SDK callbacks below, which are the only places
        // that dismiss it.
        val dialog = Dialog(context, R.style.BottomDialog)
        val binding = DialogPictureLoadingBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setGravity(Gravity.CENTER)

        // 设置加载进度条颜色
        var loadingDrawable = LoadingDrawable(context)
        loadingDrawable.color = ResourcesCompat.getColor(context.resources, R.color.textSecondary, null)
        loadingDrawable.start()
        binding.ivLoading.setImageDrawable(loadingDrawable)

        dialog.show()

        // The checks run in order: SDK init, then device and network support, then pre-fetch;
        // failing any of them sends the user to LoginActivity.
        if (JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.setLocationEanable(context, false)
            if (JVerificationInterface.checkVerifyEnable(context)) {
                // Pre-fetch waits at most 5000 ms; the flow continues only when the callback
                // reports code 7000, and any other code takes the failure branch.
                JVerificationInterface.preLogin(context, 5000) { code, content, operatorReturn ->
                    if (code == 7000) {
                        /**
                         * 预取号成功
                         */
                        val loginSettings = LoginSettings().apply {
                            // With auto-finish off, the auth page stays open until one of the
                            // dismissLoginAuthActivity calls in this object closes it.
                            isAutoFinish = false // 设置登录完成后是否自动关闭授权页
                            timeout = 15 * 1000 // 设置超时时间，单位毫秒
                        }
                        // Only the stored theme value "2" selects dark styling; any other value,
                        // including a missing one, gives the light palette.
                        val currentTheme = Prefs.readString("system_theme", false)
                        // The UI config is set before loginAuth because loginAuth is the call that
                        // opens the page.
                        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(context, "2" == currentTheme))
                        JVerificationInterface.loginAuth(context, loginSettings) { loginCode, loginContent, loginTokenCode, jsonObject ->
                            dialog.dismiss()
                            // The spinner is already gone here for every code; 6002 leaves the
                            // auth page untouched, while other failures close it, show a toast and
                            // open LoginActivity.
                            if (loginCode == 6000) {
                                /**
                                 * 请求授权登录成功
                                 */
                                clickLogin(context, loginContent)
                            } else if (loginCode == 6002) {
                                // 6002 不做处理
                            } else {
                                /**
                                 * 请求授权登录失败
                                 */
                                JVerificationInterface.dismissLoginAuthActivity(true) { cancelCode, cancelContent -> }
                                showLoginError(loginCode, loginContent)
                                LoginActivity.start(context)
                            }
                        }
                    } else {
                        /**
                         * 预取号失败
                         */
                        dialog.dismiss()
                        showLoginError(code, content)
                        LoginActivity.start(context) // 预取号失败转到登录页
                        JVerificationInterface.dismissLoginAuthActivity(true) { cancelCode, cancelContent -> }
                    }
                }
            } else {
                /**
                 * 不支持认证时直接转到登录页
                 */
                dialog.dismiss()
                LoginActivity.start(context)
                JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> }
            }
        } else {
            /**
             * 初始化失败
             */
            dialog.dismiss()
            LoginActivity.start(context)
            JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> }
        }
    }

    /**
     * 请求 R18 配置
     */
    private fun fetchR18Setting() {
        // Null params send no body fields; the callback saves whatever result arrives, success or
        // not.
        ApiClient.postAsync("api/user/r18", null) { result: ApiResult ->
            saveR18Setting(result)
        }
    }

    /**
     * 保存 R18 配置
     */
    private fun saveR18Setting(result: ApiResult) {
        if (result.isSuccess) {
            // getIntChain reads the nested "r18" then "r18Level" field, and the result is narrowed
            // to Int for storage under its key.
            Prefs.setInt("kgRbD122QCfW", result.getIntChain("r18", "r18Level").toInt())
            Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false)
        }
        // The timestamp is written even when the request failed, so it records the last attempt
        // rather than the last success.
        Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
    }

    /**
     * 加载登录授权UI
     */
    private fun buildAuthUiConfig(context: Context, isDarkMode: Boolean): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()

        // Literals such as 0xFF1E1E1E exceed Int.MAX_VALUE, so Kotlin types them as Long; toInt
        // keeps the same 32 bits as a negative ARGB Int.
        val statusAndNavBackground = if (isDarkMode) 0xFF1E1E1E.toInt() else 0xFF35CDFF.toInt()
        // Backgrounds, icons and button images are passed by resource name as strings, not by
        // resource id.
        val windowBackground = if (isDarkMode) "bg_window_content_dark" else "bg_window_content_light_ripple"
        val brandTextColor = if (isDarkMode) 0xFF646464.toInt() else 0xFF999999.toInt()
        val buttonTextColor = if (isDarkMode) 0xFFF2F2F2.toInt() else 0xFFFFFFFF.toInt()
        val phoneTextColor = if (isDarkMode) 0xFF9D9D9D.toInt() else 0xFF666666.toInt()

        builder.setSloganTextColor(brandTextColor)
        builder.setLogoOffsetY(103)
        builder.setNumFieldOffsetY(190)
        // The consent checkbox starts unchecked, and the hint toast set further down tells the
        // user to tick it before logging in.
        builder.setPrivacyState(false) // 勾选框是否默认为选中状态
        builder.setStatusBarColorWithNav(true) // 设置状态栏与应用内导航栏背景同色
        builder.setNavColor(statusAndNavBackground) // 导航栏颜色
        builder.setNavReturnImgPath("ic_return") // 设置导航栏返回按钮的图片路径
        builder.setAuthBGImgPath(windowBackground) // 授权页背景
        builder.setNumberColor(phoneTextColor) // 手机号码字体颜色
        builder.setLogBtnImgPath("bg_primary_7point5_radius") // 登录按钮背景图片路径
        builder.setLogBtnTextColor(buttonTextColor) // 登录按钮字体颜色
        builder.setLogBtnText("一键登录")
        builder.setLogBtnOffsetY(255) // 按钮位置
        builder.setLogBtnWidth(300) // 按钮宽度
        builder.setLogBtnHeight(45) // 按钮高度

        // 协议配置
        builder.setAppPrivacyColor(brandTextColor, 0xFF35CDFF.toInt()) // 协议文字颜色，协议名称颜色
        // The fixed text opens with 《 and closes with 》, and each PrivacyBean carries 》、《 as its
        // separator, so the three agreement names form one bracketed chain.
        builder.setPrivacyText("登录即同意《", "》并授Figuro获取本机号码") // 设置协议内容的固定文字
        builder.setPrivacyMarginL(20)
        builder.setPrivacyMarginR(20)
        val protocol1 = PrivacyBean("Figuro用户协议", "https://www.figuro.example/app/user/protocol", "》、《")
        val protocol2 = PrivacyBean("Figuro隐私政策", "https://www.figuro.example/app/privacy/protocol", "》、《")
        val protocol3 = PrivacyBean("Figuro发布内容协议", "https://www.figuro.example/app/release/protocol", "》、《")
        // The beans are added in the order they should be listed.
        val privacyBeanList: MutableList<PrivacyBean> = ArrayList()
        privacyBeanList.add(protocol1)
        privacyBeanList.add(protocol2)
        privacyBeanList.add(protocol3)
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList) // 设置隐私条款名称

        // 复选框
        builder.setCheckedImgPath("ic_collect_selected")
        builder.setUncheckedImgPath("ic_collect_unselect")
        builder.setPrivacyCheckboxSize(16)
        // 协议文字大小
        builder.setPrivacyTextSize(10)
        builder.setVirtualButtonColor(0xFFFF00) // 虚拟键颜色
        builder.setPrivacyCheckboxInCenter(false) // 勾选框不居中
        builder.enableHintToast(true, Toast.makeText(context, "请同意协议后再进行登录", Toast.LENGTH_SHORT)) // 未勾选协议时提示

        // 协议页面
        builder.setPrivacyNavColor(statusAndNavBackground) // 协议页导航栏颜色
        builder.setPrivacyStatusBarColorWithNav(true) // 设置状态栏与应用内导航栏背景同色
        builder.setPrivacyStatusBarDarkMode(isDarkMode) // 协议页状态栏模式

        // 添加自定义控件（自定义按钮）
        val loginForm = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The link sits 360 dp below the top of the page, converted to pixels, and is centered
        // horizontally by the two rules below.
        loginForm.setMargins(0, 360f.dpToPxInt(), 0, 0) // 360dp为其他登录方式的位置
        loginForm.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        loginForm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val mCustomView = TextView(context)
        mCustomView.text = "其他方式登录"
        mCustomView.layoutParams = loginForm
        // A tap on the custom link goes to onOtherLoginClick, which opens the regular login page
        // and closes the auth page.
        builder.addCustomView(mCustomView, false) { context, view -> onOtherLoginClick(context, view) } // 添加自定义按钮组件
        return builder.build()
    }

    /**
     * 保存登录状态
     */
    fun saveLoginState(context: Context, user: JSONObject, utoken: String) {
        // The theme is read before clearAll and written back afterwards, so a fresh login keeps
        // the user's theme choice.
        val currentTheme = Prefs.readString("system_theme", false)
        Prefs.clearAll()
        StickerManager.getInstance().clearCache()
        // 接受协议
        Prefs.setBoolean("accept_protocol", true)
        Prefs.saveUser(user)
        appViewModel.setUserInfo(user)
        // The token is stored after the user record and before resetToken is called.
        Prefs.setString("XD020AaGAtr4", utoken, true)
        Prefs.setString("system_theme", currentTheme, false)
        ApiClient.resetToken()
    }

    /**
     * 登录错误
     */
    private fun showLoginError(code: Int, content: String) {
        // Codes without a local message keep the SDK's own text.
        var errorMsg = content
        when (code) {
            2003 -> errorMsg = "网络连接不通"
            2005 -> errorMsg = "请求超时"
            2010 -> errorMsg = "未开启读取手机状态权限"
            2016 -> errorMsg = "当前网络环境不支持认证"
            6001 -> errorMsg = "获取loginToken失败"
            6006 -> errorMsg = "预取号结果超时，需要重新预取号"
        }
        // The code is joined to the message with no separator, so code 2005 shows as "2005请求超时".
        UiUtils.showToast(code.toString() + errorMsg)
    }

    /**
     * 其他方式登录
     */
    private fun onOtherLoginClick(context: Context?, view: View?) {
        // A null context skips opening LoginActivity, but the auth page is still dismissed.
        context?.let { LoginActivity.start(it) }
        JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> }
    }

    /**
     * 点击一键登录
     */
    private fun clickLogin(context: Context, loginToken: String) {
        // The SDK's login token is sent as the single "loginToken" parameter.
        ApiClient.postAsync("api/user/click/login", ApiClient.toParams("loginToken", loginToken)) { result: ApiResult ->
            onClickLoginResult(context, result)
        }
    }

    /**
     * On success, applies the same Prefs reset as saveLoginState, and also tracks the login event
     * and fetches the R18 settings; on failure, falls back to LoginActivity. The auth page is
     * closed in both branches.
     */
    private fun onClickLoginResult(context: Context, result: ApiResult) {
        if (result.isSuccess) {
            val user = result.getJSONObject("user")
            // 登录事件打点
            val value: MutableMap<String, Any?> = LinkedHashMap()
            value["手机厂商"] = Build.BRAND
            value["登录方式"] = "手机号码一键登录"
            // Tracking uses the user's "id" field from the server reply, together with the device
            // brand and the login method.
            AnalyticsUtils.trackLogin(context, JsonArrayUtil.getString(user, "id"), value)

            val currentTheme = Prefs.readString("system_theme", false)
            Prefs.clearAll()
            StickerManager.getInstance().clearCache()
            Prefs.setBoolean("accept_protocol", true)
            Prefs.setString("system_theme", currentTheme, false)
            Prefs.saveUser(user)
            appViewModel.setUserInfo(user)
            // The token comes from the reply's "utoken" field, which sits next to "user".
            Prefs.setString("XD020AaGAtr4", result.getString("utoken"), true)
            ApiClient.resetToken()
            // Runs only after the new token has been saved and resetToken called; its reply is
            // saved by saveR18Setting.
            fetchR18Setting()

            // With auto-finish off, the auth page stays open through the server round trip and is
            // closed only here or in the failure branch.
            JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> }
        } else {
            /**
             * 一键登录失败则转登录页
             */
            LoginActivity.start(context)
            JVerificationInterface.dismissLoginAuthActivity(true) { code, content -> }
        }
    }
}
