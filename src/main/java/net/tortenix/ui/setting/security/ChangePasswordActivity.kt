/*
 * Lets a signed-in user set a first password or change an existing one, then signs them out
 * locally. It is launched through start with hasPassword and isRegister extras; initView hides the
 * old-password inputs when hasPassword is false. Submit first fetches the account's phone from
 * api/user/privacy, then validates the fields and posts to either password/set or password/reset.
 * A successful reply from either endpoint clears preferences except theme, email and phone, clears
 * cache and files, drops the user info and token, and opens LoginActivity. A bottom dialog leads
 * to ResetPasswordActivity by email or by phone.
 */
package net.tortenix.ui.setting.security

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import net.tortenix.R
import net.tortenix.databinding.ActivityChangePasswordBinding
import net.tortenix.databinding.DialogResetPasswordBinding
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.login.LoginActivity
import net.tortenix.ui.setting.reset.ResetPasswordActivity
import net.tortenix.utils.CacheCleaner
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class ChangePasswordActivity : BaseActivity() {

    /**
     * Defaults to true, but initView overwrites it from the intent, where a missing extra counts
     * as false; submitPassword branches on it to choose the set or reset endpoint.
     */
    private var hasPassword = true
    private lateinit var binding: ActivityChangePasswordBinding

    companion object {
        /**
         * Both flags travel as intent extras, which initView and the back callback read later;
         * isRegister defaults to false.
         */
        fun start(context: Context, hasPassword: Boolean, isRegister: Boolean = false) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            intent.putExtra("hasPassword", hasPassword)
            intent.putExtra("isRegister", isRegister)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
        // 返回键处理：若从注册跳转（isRegister=true），则返回到首页；
        // 否则关闭当前页面。
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (intent.getBooleanExtra("isRegister", false)) {
                    startActivity(Intent(this@ChangePasswordActivity, MainActivity::class.java))
                    finish()
                } else {
                    finish()
                }
            }
        })
    }

    private fun initView() {
        hasPassword = intent.getBooleanExtra("hasPassword", false)
        if (hasPassword) {
            setTitle(R.string.title_reset_password)
        } else {
            // With no existing password there is nothing to verify, so the old-password input, its
            // label and the reset link are hidden.
            UiUtils.setVisibilityAll(View.GONE,
                binding.editOldPassword,
                binding.txtOldPassword,
                binding.resetPassword)
            setTitle(R.string.title_set_password)
        }

        // Submit does not read the fields directly; it requests the phone first, and validation
        // only runs once that reply arrives, so even empty fields cost one request.
        binding.btnSubmit.setOnClickListener { onFetchPhoneClick(it) }
        binding.resetPassword.setOnClickListener { showResetDialog(it) }
    }

    private fun onFetchPhoneClick(view: View) {
        fetchPhoneAccount()
    }

    private fun fetchPhoneAccount() {
        ApiClient.postAsync(
            "api/user/privacy",
            ApiClient.toParams("type", "phone")
        ) { result: ApiResult ->
            onPhoneResult(result)
        }
    }

    private fun onPhoneResult(result: ApiResult) {
        if (result.isSuccess) {
            // The phone value taken from result.data becomes the account argument; a failed lookup
            // shows the restart-app message and submits nothing.
            val phone = JsonArrayUtil.getString(result.data, "phone")
            submitPassword(phone)
        } else {
            UiUtils.showToastRes(R.string.mgs_restart_app)
        }
    }

    private fun submitPassword(account: String) {
        // A null text is treated as an empty string, so the blank check below reports it instead
        // of failing.
        val newPassword = if (binding.editNewPassword.text != null)
            binding.editNewPassword.text.toString() else ""
        val checkPassword = if (binding.editCheckPassword.text != null)
            binding.editCheckPassword.text.toString() else ""
        if (StringUtils.isBlank(newPassword)) {
            UiUtils.showToastRes(R.string.msg_input_new_password)
            return
        }
        if (StringUtils.isBlank(checkPassword)) {
            UiUtils.showToastRes(R.string.msg_input_confirmpassword)
            return
        }
        // Plain string equality with no trimming, so "abc1" against "abc1 " fails here and shows
        // the mismatch message.
        if (newPassword != checkPassword) {
            UiUtils.showToastRes(R.string.msg_input_confirmpasswordr)
            return
        }

        // The old password is checked only in the reset branch, after the shared checks, so a user
        // without a password is never asked for it.
        if (!hasPassword) {
            // set_password
            ApiClient.postAsync(
                "api/user/password/set",
                ApiClient.toParams("password", newPassword)
            ) { result: ApiResult ->
                onSetPasswordResult(result)
            }
        } else {
            val oldPassword = if (binding.editOldPassword.text != null)
                binding.editOldPassword.text.toString() else ""
            if (StringUtils.isBlank(oldPassword)) {
                UiUtils.showToastRes(R.string.msg_input_old_password)
                return
            }
            // The account from the phone lookup goes under the email key, the old password under
            // password and the new one under reset.
            ApiClient.postAsync(
                "api/user/password/reset",
                ApiClient.toParams("email", account, "password", oldPassword, "reset", newPassword)
            ) { result: ApiResult ->
                onResetPasswordResult(result)
            }
        }
    }

    private fun onSetPasswordResult(result: ApiResult) {
        if (result.isSuccess) {
            // Logout is posted with no parameters and its reply is ignored; the local cleanup
            // below runs at once without waiting for it.
            ApiClient.postAsync("api/user/logout", null) { api: ApiResult ->
                // no-op
            }
            // 保留部分设置：主题、账号值（邮箱/手机）
            val savedTheme = Prefs.readString("system_theme", false)
            
            // These values are read before clearAll so they can be written back afterwards, using
            // the same false flag on read and write.
            val savedEmail = Prefs.readString("user_email", false)
            val savedPhone = Prefs.readString("user_phone", false)

            // Must come after the reads above, otherwise the saved theme, email and phone would
            // already be erased.
            Prefs.clearAll()
            // 重置后保持已接受协议
            Prefs.setBoolean("accept_protocol", true)

            Prefs.setString("system_theme", savedTheme, false)
            Prefs.setString("user_email", savedEmail, false)
            Prefs.setString("user_phone", savedPhone, false)

            // Cache and files are cleared on top of preferences, and the shared view model's user
            // info is set to null before the token is reset.
            CacheCleaner(App.appContext).apply {
                clearCache()
                clearFiles()
            }
            getAppViewModel().setUserInfo(null)
            ApiClient.resetToken()

            UiUtils.showToast("请重新登录")
            // The activity finishes and then starts LoginActivity with isJumpMain set to true.
            finish()
            Intent(this, LoginActivity::class.java).apply {
                putExtra("isJumpMain", true)
                startActivity(this)
            }
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * Same cleanup and redirect as onSetPasswordResult; on failure the server's msg is shown and
     * the user stays on this screen.
     */
    private fun onResetPasswordResult(result: ApiResult) {
        if (result.isSuccess) {
            ApiClient.postAsync("api/user/logout", null) { api: ApiResult ->
                // no-op
            }
            // 保留部分设置：主题、账号值（邮箱/手机）
            val savedTheme = Prefs.readString("system_theme", false)
            val savedEmail = Prefs.readString("user_email", false)
            val savedPhone = Prefs.readString("user_phone", false)

            Prefs.clearAll()
            // 重置后保持已接受协议
            Prefs.setBoolean("accept_protocol", true)

            Prefs.setString("system_theme", savedTheme, false)
            Prefs.setString("user_email", savedEmail, false)
            Prefs.setString("user_phone", savedPhone, false)

            CacheCleaner(App.appContext).apply {
                clearCache()
                clearFiles()
            }
            getAppViewModel().setUserInfo(null)
            ApiClient.resetToken()

            UiUtils.showToast("请重新登录")
            finish()
            Intent(this, LoginActivity::class.java).apply {
                putExtra("isJumpMain", true)
                startActivity(this)
            }
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    private fun showResetDialog(view: View) {
        // A BottomDialog-styled dialog, stretched to the full screen width and anchored to the
        // bottom with its own window animation.
        val bottomDialog = Dialog(this, R.style.BottomDialog)
        val binding2 = DialogResetPasswordBinding.inflate(layoutInflater, null, false)
        bottomDialog.setContentView(binding2.root)
        val layoutParams = binding2.root.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        binding2.root.layoutParams = layoutParams
        bottomDialog.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        bottomDialog.show()
        // Type 1 opens ResetPasswordActivity for email and type 2 for phone; the dialog stays open
        // after either tap and only the cancel button dismisses it.
        binding2.layoutEmail.setOnClickListener {
            Intent(this, ResetPasswordActivity::class.java).apply {
                putExtra("type", 1)
                startActivity(this)
            }
        }
        binding2.layoutPhone.setOnClickListener {
            Intent(this, ResetPasswordActivity::class.java).apply {
                putExtra("type", 2)
                startActivity(this)
            }
        }
        binding2.cancel.setOnClickListener { bottomDialog.dismiss() }
    }

}
