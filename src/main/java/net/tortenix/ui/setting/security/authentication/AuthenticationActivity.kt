/*
 * Verifies the user by a phone or email code before opening a phone, email or password change
 * screen. Callers pass mode and hasPassword as intent extras through start. onCreate builds the
 * view, wires the click handlers and fetches the display value for the current verify type, then
 * reads the extras. verifyType is shared state: toggling it refetches the display value, and every
 * send, submit and privacy response branches on it. Sending a code first needs a passed captcha
 * dialog, whose parameter goes to the phone or email send endpoint; submitting posts the code and,
 * on success, opens the screen chosen by mode.
 */
package net.tortenix.ui.setting.security.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import net.tortenix.R
import net.tortenix.databinding.ActivityAuthenticationBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.setting.security.ChangeEmailActivity
import net.tortenix.ui.setting.security.ChangePasswordActivity
import net.tortenix.ui.setting.security.phone.ChangePhoneActivity
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.FormValidator
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class AuthenticationActivity : BaseActivity() {
    lateinit var binding: ActivityAuthenticationBinding
    lateinit var viewModel: AuthenticationViewModel

    // 1: verify by phone, 2: verify by email
    private var verifyType = 1
    /**
     * Requested follow-up screen. The default 16 equals CHANGE_PHONE (0x10), and readIntentExtras
     * overwrites it from the "mode" extra.
     */
    private var mode = 16
    /**
     * Forwarded only to ChangePasswordActivity; the default true applies only when the extra is
     * absent.
     */
    private var hasPassword = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthenticationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initView()
        readIntentExtras()
    }

    fun initView() {
        ScreenUtils.applyActionBarPadding(this, binding.actionBar)

        // Registers the code field and the displayed phone/email field with a validator bound to
        // btnNext.
        FormValidator.with(this)
            .addInput(binding.sms)
            .addInput(binding.phone)
            .setSubmitButton(binding.btnNext)
            .build()

        binding.btnNext.setOnClickListener { onSubmitClick(it) }

        binding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        binding.changeMode.setOnClickListener {
            onSwitchClick(it)
        }

        binding.messageCount.setOnClickListener {
            onSendCodeClick(it)
        }
        // Runs before readIntentExtras, so it depends only on verifyType, which still holds its
        // default of 1 here and fetches "phone".
        if (verifyType == 1) {
            fetchPrivacy("phone")
        } else {
            fetchPrivacy("email")
        }
    }

    fun readIntentExtras() {
        hasPassword = intent.getBooleanExtra("hasPassword", true)
        mode = intent.getIntExtra("mode", 16)
    }

    private fun onSubmitClick(view: View) {
        submitVerifyCode()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSwitchClick(view: View) {
        toggleVerifyType()
    }

    private fun onSendCodeClick(view: View) {
        showVerifyDialog()
    }

    private fun onVerifyResult(result: ApiResult) {
        if (result.isSuccess) {
            // Example: mode 0x12 (18) opens ChangePasswordActivity with hasPassword, while a mode
            // matching none of the three constants opens nothing.
            when (mode) {
                CHANGE_PHONE -> {
                    ChangePhoneActivity.start(this)
                }

                CHANGE_EMAIL -> {
                    ChangeEmailActivity.start(this)
                }

                CHANGE_PASSWORD -> {
                    ChangePasswordActivity.start(this, hasPassword)
                }
            }
        }
        // Shown after both success and failure.
        UiUtils.showToast(result.msg.toString())
    }

    private fun onPrivacyResult(type: String, result: ApiResult) {
        // Drops a response whose type no longer matches verifyType, so a reply that arrives after
        // toggling cannot fill the field with the other kind of value.
        if (type != (if (verifyType == 1) "phone" else "email")) return
        if (result.isSuccess) {
            val data = result.getString(type)
            // binding.phone holds either the phone number or the email address, depending on
            // verifyType.
            binding.phone.setText(data)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    private fun onEmailSendResult(result: ApiResult) {
        UiUtils.showToast(result.msg)
        if (result.isSuccess) {
            binding.messageCount.start()
        }
    }

    private fun onOldPhoneSendResult(result: ApiResult) {
        if (result.isSuccess) {
            UiUtils.showToast(result.msg)
            binding.messageCount.start()
        } else {
            UiUtils.showToast(result.msg)
        }
    }
    /**
     * Switches between the two verify types, refetches the matching value and swaps the prefix,
     * title and switch labels. The switch label always names the type not currently selected.
     */
    fun toggleVerifyType() {
        if (verifyType == 1) {
            verifyType = 2
            fetchPrivacy("email")
            binding.phonePrefix.text = "邮箱:"
            binding.actionTitle.text = "邮箱验证"
            binding.changeMode.text = "手机验证"
        } else {
            verifyType = 1
            fetchPrivacy("phone")
            binding.phonePrefix.text = "手机号:"
            binding.actionTitle.text = "手机验证"
            binding.changeMode.text = "邮箱验证"
        }
    }

    fun submitVerifyCode() {
        val phone = binding.phone.text.toString()
        val smsCode = if (binding.sms.text != null) binding.sms.text.toString() else ""

        // Checks the displayed value, although only the type and the code are posted below.
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(if (verifyType == 1) R.string.msg_phone_empty else R.string.msg_email_empty)
            return
        }

        if (StringUtils.isEmpty(smsCode)) {
            UiUtils.showToastRes(if (verifyType == 1) R.string.msg_input_sms else R.string.msg_input_email_code)
            return
        }

        val type = if (verifyType == 1) "phone" else "email"
        val params = ApiClient.toParams("verifyType", type, "verifyCode", smsCode)
        ApiClient.postAsync("api/user/verify", params) {
            this.onVerifyResult(it)
        }
    }

    fun fetchPrivacy(type: String) {
        val params = ApiClient.toParams("type", type)
        ApiClient.postAsync("api/user/privacy", params) {
            onPrivacyResult(type, it)
        }
    }

    /**
     * Posts the captcha result together with the email currently shown in binding.phone.
     */
    private fun sendEmailCode(captchaVerifyParam: String) {
        val params =
            ApiClient.toParams("captchaVerifyParam", captchaVerifyParam, "email", binding.phone.text.toString())
        ApiClient.postAsync("api/verify/email/send", params) {
            this.onEmailSendResult(it)
        }
    }

    /**
     * Posts only the captcha result; no phone number is sent from here.
     */
    private fun sendOldPhoneCode(captchaVerifyParam: String) {
        val params = ApiClient.toParams(
            "captchaVerifyParam", captchaVerifyParam
        )
        ApiClient.postAsync("api/verify/old-phone/send", params) {
            this.onOldPhoneSendResult(it)
        }
    }
    fun showVerifyDialog() {
        // The dialog is dismissed and a code is sent only when the captcha succeeds; otherwise
        // this callback does nothing.
        DialogUtils.showVerifyDialog(this) { dialog, success, captchaVerifyParam ->
            if (success) {
                dialog.dismiss()
                if (verifyType == 1) {
                    sendOldPhoneCode(captchaVerifyParam)
                } else {
                    sendEmailCode(captchaVerifyParam)
                }
            }
        }
    }
    companion object {
        const val VERIFY_PHONE = 1
        const val VERIFY_EMAIL = 2
        const val CHANGE_PHONE = 0x10
        const val CHANGE_EMAIL = 0x11
        const val CHANGE_PASSWORD = 0x12

        /**
         * hasPassword defaults to false here, and both extras are always written, so the defaults
         * in readIntentExtras never apply to launches through this method.
         */
        fun start(context: Context, mode: Int, hasPassword: Boolean = false) {
            val intent = Intent(context, AuthenticationActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("hasPassword", hasPassword)
            context.startActivity(intent)
        }
    }
}
