/*
 * Shows the account security screen with four rows (password, phone, email, WeChat), each with a
 * status text and an action button. loadStatus2 makes two blocking requests on a pool thread,
 * fills the boolean flags and the masked phone and email fields, then switches to the UI thread to
 * dismiss the wait dialog and call update. update redraws every row only from those fields. A
 * reload runs on every onResume, when a screen opened through resultLauncher returns, when the
 * WeChat flag in the app view model turns false, and after an unbind call.
 */
package net.tortenix.ui.setting.security

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.tortenix.R
import net.tortenix.databinding.ActivityAccountSecurityBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.setting.security.authentication.AuthenticationActivity
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.ui.widget.MessageDialog2.OnMessageClickListener
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.getThemeColor
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject

/**
 * 帐号安全页
 */
class AccountSecurityActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, because every row update and click listener reads
     * it.
     */
    private lateinit var binding: ActivityAccountSecurityBinding
    /**
     * Created and registered in initView; showBindWechatDialog calls sendReq on it, so initView
     * must run before that dialog can appear.
     */
    private lateinit var wxapi: IWXAPI
    /**
     * Read only by updateEmailView. When an email is bound, it chooses between the change-email
     * route (verified) and the verify-email route (not verified).
     */
    private var isVerified = false
    /**
     * Like the other flags, this starts false, so the first update call in initView draws every
     * row in its unset state until the server answers.
     */
    private var hasPassword = false
    private var hasPhone = false
    private var hasEmail = false
    private var hasWechat = false
    /**
     * Lets onResume tell the first resume apart, so the 加载中 dialog opened in initView is not
     * dismissed before the first load finishes.
     */
    private var isFirstResume = true
    /**
     * Holds the phone string from the privacy request. It is masked only when 11 or more
     * characters long and stays empty until that request succeeds.
     */
    private var maskedPhone = ""
    private var maskedEmail = ""

    /**
     * The result code and data are ignored, so any return from a launched screen, including a
     * cancel, reloads the status. Activity Result API launchers must be registered before the
     * activity starts, which is why this is a field initializer.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult? ->
        loadStatus2()
    }

    companion object {
        /**
         * Opens the screen with no extras; all of its data comes from loadStatus2.
         */
        fun start(context: BaseActivity) {
            val starter = Intent(context, AccountSecurityActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * 获取数据
     */
    private fun loadStatus2() {
        // 开启线程池
        ThreadPoolUtils.executeAndShutdown {
            // post2 returns its result directly and is called here on the pool thread, so it
            // blocks that thread rather than the UI.
            val result = ApiClient.post2("api/user/check/account", null)
            if (result.isSuccess) {
                val obj: JSONObject = JsonArrayUtil.getJSONObject(result.data, "result")
                isVerified = JsonArrayUtil.getBoolean(obj, "verify")
                hasPassword = JsonArrayUtil.getBoolean(obj, "password")
                hasPhone = JsonArrayUtil.getBoolean(obj, "phone")
                hasEmail = JsonArrayUtil.getBoolean(obj, "email")
                hasWechat = JsonArrayUtil.getBoolean(obj, "wechat")
            } else {
                // On failure the flags keep their previous values, so the rows redraw with the
                // last known state.
                UiUtils.showToast(result.msg)
            }
            // 隐私数据
            val rs: ApiResult = ApiClient.post2("api/user/privacy", ApiClient.toParams("type", "all"))
            if (rs.isSuccess) { // 获取成功
                val phone = rs.getString("phone")
                maskedPhone = phone
                // Example: "13812345678" gives substring(0,3) "138" and substring(7) "5678", so
                // the result is "138****5678". Strings shorter than 11 characters are shown
                // unmasked.
                if (maskedPhone.length >= 11) {
                    val subFirt = maskedPhone.substring(0, 3) // 截取前三位
                    val subEnd = maskedPhone.substring(7)
                    maskedPhone = "$subFirt****$subEnd"
                }
                val email = JsonArrayUtil.getString(rs.data, "email")
                maskedEmail = email
                val index: Int = maskedEmail.indexOf("@")
                if ((index != -1) && (index > 3)) { // 判断邮箱是英文@,前面大于3个字符
                    val prefix: String = maskedEmail.substring(0, 3)
                    val suffix: String = maskedEmail.substring(index)
                    maskedEmail = "$prefix****$suffix"
                }
            }
            // View changes must happen on the main thread. The dismiss here closes whichever wait
            // dialog started the load: the initial loading dialog, the verify dialog, or the 修改中
            // dialog.
            runOnUiThread {
                WaitDialog.dismiss()
                update()
            }
        }
    }

    /**
     * 观察修改中状态
     */
    private fun observeUpdating() {
        // While the flag is true, a 修改中 wait dialog is shown. When it turns false, the dialog is
        // closed and the status is reloaded, so the WeChat row reflects how the bind turned out.
        getAppViewModel().wechatFlag.observe(this) { updating ->
            if (updating) {
                UiUtils.createWaitDialog("修改中")
            } else {
                WaitDialog.dismiss()
                // 刷新状态
                loadStatus2()
            }
        }
    }

    /**
     * Shown only for a bound but unverified email. Confirm asks the server to send a verification
     * mail. Cancel is labelled modify email and opens authentication through resultLauncher, so
     * returning from it reloads the status.
     */
    private fun showCheckEmailDialog() {
        MessageDialog2(this).setTitleText(getString(R.string.text_check_email))
            .setMessageText(maskedEmail)
            .setCancelText(getString(R.string.modify_email))
            .setConfirmText(getString(R.string.verify_email))
            .setListener(object : OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_send_email))
                    // The callback closes the wait dialog and shows the server message whether the
                    // request succeeded or failed.
                    ApiClient.postAsync("api/user/email/verify", null) { result ->
                        WaitDialog.dismiss()
                        UiUtils.showToast(result.msg)
                    }
                }

                override fun onCancel(dialog: MessageDialog2) {
                    // 导航到认证页面
                    val intent = Intent(
                        this@AccountSecurityActivity,
                        AuthenticationActivity::class.java
                    )
                    // Uses the same mode value as the change-email button in updateEmailView.
                    intent.putExtra("mode", 17)
                    resultLauncher.launch(intent)
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * 点击事件(绑定)
     */
    private fun showBindWechatDialog() {
        MessageDialog2(this).setTitleText(getString(R.string.account_wechat))
            .setMessageText(getString(R.string.account_wechat_tips))
            .setListener(object : OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    // In the WeChat SDK, the state string comes back in the auth response. That
                    // lets a response handler recognise this request as a bind.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_bind" // 绑定微信
                    // sendReq returning false means the request never reached WeChat, so no wait
                    // state is entered. On success, setting the flag true makes observeUpdating
                    // show the 修改中 dialog until the flag is reset.
                    if (!wxapi.sendReq(req)) {
                        UiUtils.showToast("请求失败,请查询是否已安装微信")
                        WaitDialog.dismiss()
                    } else {
                        getAppViewModel().setWechatFlag(true)
                    }
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * 点击事件（解绑）
     */
    private fun showUnbindWechatDialog() {
        MessageDialog2(this).setTitleText(getString(R.string.account_unbind_wechat))
            .setMessageText(getString(R.string.account_wechat_unbind_tips))
            .setListener(object : OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    // On success, the flag and the row texts are changed at once. loadStatus2 then
                    // reloads from the server in every case.
                    ApiClient.postAsync("api/wechat/unbind", null) { result ->
                        if (result.isSuccess) {
                            // 解绑成功则更新状态
                            hasWechat = false
                            binding.changeWechat.text = getString(R.string.account_wechat)
                            binding.statusWechat.text = getString(R.string.account_not_bind_wechat)
                        }
                        // 刷新状态
                        loadStatus2()
                        UiUtils.showToast(result.msg)
                    }
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * 更新邮箱View
     */
    private fun updateEmailView() {
        // There are three states. No email: the bind button opens ChangeEmailActivity. Bound but
        // unverified: the verify button opens the check dialog. Bound and verified: the change
        // button opens authentication. Each state that needs action gets a filled primary button,
        // and a settled state gets an outlined one.
        if (hasEmail) {
            // 更新描述信息
            if (isVerified) { // 已验证,修改邮箱-跳转认证页面
                binding.statusEmail.text = maskedEmail
                binding.changeEmail.text = getString(R.string.account_change_email)
                binding.changeEmail.setOnClickListener {
                    val intent = Intent(this, AuthenticationActivity::class.java)
                    intent.putExtra("mode", 17)
                    resultLauncher.launch(intent)
                }

                // 更新按钮样式
                binding.changeEmail.shapeDrawableBuilder
                    .setSolidColor(0)
                    .setStrokeColor(this.getThemeColor(R.color.bgSpecial)).intoBackground()
            } else { // 未验证,验证邮箱-发送验证邮件
                binding.statusEmail.text = getString(R.string.account_not_verify_email)
                binding.changeEmail.text = getString(R.string.account_verify_email)
                binding.changeEmail.setOnClickListener { showCheckEmailDialog() }

                // 更新按钮样式
                binding.changeEmail.shapeDrawableBuilder
                    .setSolidColor(this.getThemeColor(R.color.colorPrimary))
                    .setStrokeColor(0).intoBackground()
            }
        } else {
            // 更新描述信息
            binding.statusEmail.text = getString(R.string.account_not_bind_email)
            binding.changeEmail.text = getString(R.string.account_bind_email)
            binding.changeEmail.setOnClickListener {
                // 导航到修改邮箱页面
                val intent = Intent(this, ChangeEmailActivity::class.java)
                resultLauncher.launch(intent)
            }

            // 更新按钮样式
            binding.changeEmail.shapeDrawableBuilder
                .setSolidColor(this.getThemeColor(R.color.colorPrimary))
                .setStrokeColor(0).intoBackground()
        }
        // The special text colour goes only with the outlined, verified style. Every filled button
        // uses the white text colour.
        binding.changeEmail.textColorBuilder
            .setTextColor(
                getThemeColor(if (hasEmail && isVerified) R.color.textSpecial else R.color.textWhite2)
            ).intoTextColor()
    }

    /**
     * 更新密码View
     */
    private fun updatePasswordView() {
        // Both branches open AuthenticationActivity with the same mode. They differ only in the
        // third argument, which matches hasPassword.
        if (hasPassword) {
            // 更新描述信息
            binding.statusPassword.text = getString(R.string.account_password_set)
            binding.changePassword.text = getString(R.string.account_change_password)
            // 导航到认证页面
            binding.changePassword.setOnClickListener {
                // This uses start, not resultLauncher, so returning from it gives no result
                // callback. The rows are refreshed instead by loadStatus2 in onResume.
                AuthenticationActivity.start(
                    this,
                    18,
                    true
                )
            }

            // 更新按钮样式
            binding.changePassword.shapeDrawableBuilder
                .setSolidColor(0)
                .setStrokeColor(this.getThemeColor(R.color.bgSpecial)).intoBackground()
        } else {
            // 更新描述信息
            binding.statusPassword.text = getString(R.string.account_no_password_set)
            binding.changePassword.text = getString(R.string.account_password)
            // 导航到认证页面
            binding.changePassword.setOnClickListener {
                AuthenticationActivity.start(
                    this,
                    18,
                    false
                )
            }

            // 更新按钮样式
            binding.changePassword.shapeDrawableBuilder
                .setSolidColor(this.getThemeColor(R.color.colorPrimary))
                .setStrokeColor(0).intoBackground()
        }
        binding.changePassword.textColorBuilder
            .setTextColor(
                getThemeColor(
                    if (hasPassword) R.color.textSpecial else R.color.textWhite2
                )
            ).intoTextColor()
    }

    /**
     * 更新手机View
     */
    private fun updatePhoneView() {
        // When no phone is bound, the button only shows a toast and opens no screen.
        if (hasPhone) {
            // 更新描述信息
            binding.statusPhone.text = maskedPhone
            binding.changePhone.text = getString(R.string.account_change_phone)
            // 导航到认证页面
            binding.changePhone.setOnClickListener {
                AuthenticationActivity.start(this, 16)
            }

            // 更新按钮样式
            binding.changePhone.shapeDrawableBuilder
                .setSolidColor(0)
                .setStrokeColor(this.getThemeColor(R.color.bgSpecial)).intoBackground()
        } else {
            // 更新描述信息
            binding.statusPhone.text = getString(R.string.account_not_bind_phone)
            binding.changePhone.text = getString(R.string.account_bind_phone)
            binding.changePhone.setOnClickListener {
                UiUtils.showToast("请联系管理员进行处理")
            }

            // 更新按钮样式
            binding.changePhone.shapeDrawableBuilder
                .setSolidColor(this.getThemeColor(R.color.colorPrimary))
                .setStrokeColor(0).intoBackground()
        }
        binding.changePhone.textColorBuilder
            .setTextColor(
                getThemeColor(
                    if (hasPhone) R.color.textSpecial else R.color.textWhite2
                )
            ).intoTextColor()
    }

    /**
     * 更新微信View
     */
    private fun updateWechatView() {
        if (hasWechat) {
            // 更新描述信息
            binding.statusWechat.text = getString(R.string.account_already_bind_wechat)
            binding.changeWechat.text = getString(R.string.account_unbind_wechat)
            // 更新按钮样式
            binding.changeWechat.shapeDrawableBuilder
                .setSolidColor(0)
                .setStrokeColor(this.getThemeColor(R.color.bgSpecial)).intoBackground()
        } else {
            // 更新描述信息
            binding.statusWechat.text = getString(R.string.account_not_bind_wechat)
            binding.changeWechat.text = getString(R.string.account_wechat)
            // 更新按钮样式
            binding.changeWechat.shapeDrawableBuilder
                .setSolidColor(this.getThemeColor(R.color.colorPrimary))
                .setStrokeColor(0).intoBackground()
        }
        // hasWechat is read when the button is clicked, not when this listener is set. After a
        // successful unbind sets it false, the next click already opens the bind dialog, even
        // before the reload finishes.
        binding.changeWechat.setOnClickListener {
            if (hasWechat) {
                showUnbindWechatDialog() // 弹窗解绑微信
            } else {
                showBindWechatDialog() // 弹窗绑定微信
            }
        }
        binding.changeWechat.textColorBuilder
            .setTextColor(
                getThemeColor(
                    if (hasWechat) R.color.textSpecial else R.color.textWhite2
                )
            ).intoTextColor()
    }

    /**
     * Reads only the fields, never the network, so it can run before any data has arrived, as
     * initView does with the default values.
     */
    private fun update() {
        updatePasswordView()
        updatePhoneView()
        updateEmailView()
        updateWechatView()
    }

    /**
     * Registers the WeChat API before any click can reach the bind dialog. It then shows the
     * loading dialog, which stays open until the first loadStatus2 dismisses it, and draws the
     * rows in their default state.
     */
    private fun initView() {
        // 初始化微信api
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxapi.registerApp("YOUR_WECHAT_APP_ID")

        // 显示加载状态
        UiUtils.createWaitDialog("加载中")
        // 隐私数据展示
        update()
        // 注销帐号
        binding.accountCancellation.setOnClickListener {
            startActivity(
                Intent(this@AccountSecurityActivity, AccountCancellationActivity::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and the row updates touch its views.
        binding = ActivityAccountSecurityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())
        initToolBar()
        initView()
        observeUpdating()
    }

    /**
     * On the first resume, the loading dialog stays open and this call does the initial load. On
     * later resumes, any leftover wait dialog is closed first and the status is reloaded, which
     * also picks up changes made in screens started with AuthenticationActivity.start.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            WaitDialog.dismiss()
        } else {
            // Cleared here, so only the very first resume skips the dismiss.
            isFirstResume = false
        }
        loadStatus2()
    }
}
