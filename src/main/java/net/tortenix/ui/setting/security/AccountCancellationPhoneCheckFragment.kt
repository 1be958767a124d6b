/*
 * Second step of account cancellation. It shows the account's phone number fetched from the server
 * and lets the user request an SMS code after a captcha dialog. It then submits the code with the
 * reason from the first step to the withdraw endpoint. On success, the confirm action of a message
 * dialog wipes stored preferences, caches, user info and the token, then opens the main screen.
 */
package net.tortenix.ui.setting.security

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.FragmentPhoneCheckBinding
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.MainActivity
import net.tortenix.utils.CacheCleaner
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class AccountCancellationPhoneCheckFragment : BaseFragment() {

    /** The reason from the first step, kept in the arguments so that a re-created fragment still has it. */
    private val reason: String get() = arguments?.getString("reason").orEmpty()

    lateinit var binding: FragmentPhoneCheckBinding

    /**
     * Set by the privacy lookup. The code request and the submit check read the displayed oldPhone
     * text, not this field.
     */
    var phone: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhoneCheckBinding.inflate(inflater, container, false)
        initViews()
        loadPrivacyInfo()
        return binding.root
    }

    private fun loadPrivacyInfo() {
        val params = ApiClient.toParams("type", "phone")
        // On failure the shown phone stays blank, and the empty-phone checks in submitWithdraw and
        // requestMessage then stop.
        ApiClient.postAsync("api/user/privacy", params) { result ->
            if (result.isSuccess) {
                phone = result.getString("phone")
                binding.oldPhone.setText(phone)
            }
        }
    }

    private fun initViews() {
        // 显式显示返回箭头
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        FormValidator.with(activity)
            .addInput(binding.editVerificationCode)
            .setSubmitButton(binding.btnSubmit)
            .build()

        binding.btnSubmit.text = getString(R.string.text_account_cancellation_finish)

        // The shared phone-check layout is switched so that it shows the fetched number in
        // oldPhone instead of editPhone.
        binding.txtTitle.visibility = View.GONE
        binding.editPhone.visibility = View.GONE
        binding.oldPhone.visibility = View.VISIBLE
        binding.txtPhone.text = getString(R.string.mobile_phone)

        binding.btnSubmit.setOnClickListener {
            submitWithdraw()
        }

        // Tapping the counter starts the captcha, and the SMS request only follows a successful
        // captcha.
        binding.messageCount.setOnClickListener {
            showVerifyDialog()
        }

    }

    private fun submitWithdraw() {
        val oldPhone = binding.oldPhone.text?.toString() ?: ""
        val verificationCode: String = binding.editVerificationCode.text?.toString() ?: ""
        if (StringUtils.isEmpty(oldPhone)) {
            UiUtils.showToast("手机号码不能为空")
            return
        }
        // Only the code and the reason are sent; the phone number checked above is not part of the
        // request.
        val params = ApiClient.toParams("verifyCode", verificationCode, "reason", reason)
        ApiClient.postAsync(
            "api/user/withdraw",
            params
        ) { result ->
            UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                activity?.let { activity ->
                    DialogUtils.showMessageDialog(
                        activity,
                        null,
                        "账号已成功申请注销，15天内登录改账号，则视为取消注销申请",
                        "知道了",
                        ""
                    ) { _, _ ->
                        val theme = Prefs.readString("system_theme", false)
                        // The theme and protocol acceptance survive the wipe: the theme is read
                        // before clearAll and written back after it, and accept_protocol is set to
                        // true again.
                        Prefs.clearAll()
                        Prefs.setBoolean("accept_protocol", true)
                        Prefs.setString("system_theme", theme, false)
                        val cacheCleaner = CacheCleaner(App.appContext)
                        cacheCleaner.clearCache()
                        cacheCleaner.clearFiles()
                        // Clears the in-memory user info and the API token, so nothing from the
                        // cancelled session is used when MainActivity starts.
                        getAppViewModel().setUserInfo(null)
                        ApiClient.resetToken()
                        startActivity(Intent(this@AccountCancellationPhoneCheckFragment.activity, MainActivity::class.java))
                        false
                    }
                }
            }
        }
    }

    private fun showVerifyDialog() {
        activity?.let {
            DialogUtils.showVerifyDialog(it) { dialog, success, captchaVerifyParam ->
                if (success) {
                    dialog.dismiss()
                    // The dialog callback can arrive after the view is gone. requestMessage uses
                    // binding and viewLifecycleOwner, so the request is skipped in that case.
                    if (view != null) {
                        requestMessage(captchaVerifyParam)
                    }
                }
            }
        }
    }

    private fun requestMessage(captchaVerifyParam: String) {
        val phone = binding.oldPhone.text.toString()
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed. The network call runs on the IO dispatcher, while the toasts and messageCount
        // run back on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Uses the same endpoint as the password-reset send; the two are told apart by act
                // = withdraw.
                val params = ApiClient.toParams(
                    "phone", phone,
                    "captchaVerifyParam", captchaVerifyParam,
                    "act", "withdraw"
                )
                ApiClient.post2("api/verify/phone/send", params)
            }
            if (result.isSuccess) {
                UiUtils.showToast(result.msg)
                // messageCount is started only when the send succeeds. A failure just shows the
                // server message.
                binding.messageCount.start()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }
}
