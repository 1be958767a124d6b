/*
 * Runs the password-reset form in one of two modes: a phone mode that sends an SMS code and
 * submits the phone number, code and new password, and an email mode that submits only the
 * address. onViewCreated reads the mode once, hides the phone-only rows in email mode and routes
 * the submit button to resetByPhone or resetByEmail. Both submit paths check the fields locally
 * and show a toast at the first empty or mismatched one. Otherwise they post to the server and
 * pass the reply to onResetResult, which shows the server message and closes the host activity on
 * success.
 */
package net.tortenix.ui.setting.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.FragmentResetTypeBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * 找回密码：手机号（短信验证码 + 新密码）或邮箱（发送重置邮件），由参数 "type" 决定
 */
class ResetTypeFragment : BaseFragment() {
    private lateinit var binding: FragmentResetTypeBinding
    /**
     * Holds the email mode until onViewCreated replaces it with the argument value.
     */
    private var type = ResetPasswordActivity.TYPE_EMAIL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResetTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key falls back to email. Any value other than TYPE_MOBILE, including
        // an unknown int, also behaves as email, because only equality with TYPE_MOBILE is tested
        // below.
        type = arguments?.getInt("type", ResetPasswordActivity.TYPE_EMAIL) ?: ResetPasswordActivity.TYPE_EMAIL
        val isMobile = type == ResetPasswordActivity.TYPE_MOBILE
        // The email reset only needs the address; code and password rows belong to the phone reset.
        UiUtils.setVisibilityAll(if (isMobile) View.VISIBLE else View.GONE, binding.phoneGroup, binding.code, binding.codeTitle,
            binding.messageCount, binding.password, binding.passwordTitle, binding.passwordClear, binding.confirmPassword,
            binding.confirmPasswordTitle, binding.confirmPasswordClear)
        binding.account.setHint(if (isMobile) R.string.user_reset_tips_phone else R.string.hint_email)
        binding.accountClear.setOnClickListener { binding.account.setText("") }
        binding.passwordClear.setOnClickListener { binding.password.setText("") }
        binding.confirmPasswordClear.setOnClickListener { binding.confirmPassword.setText("") }
        binding.messageCount.setOnClickListener { sendCode() }
        binding.btnSubmit.setOnClickListener { if (isMobile) resetByPhone() else resetByEmail() }
    }

    /** 人机验证通过后发送短信验证码 */
    private fun sendCode() {
        val phone = binding.account.text.toString()
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.user_reset_tips_phone)
            return
        }
        // The SMS request is sent only after the dialog reports success. On failure, this callback
        // neither dismisses the dialog nor sends anything.
        DialogUtils.showVerifyDialog(requireActivity()) { dialog, success, captchaVerifyParam ->
            if (success) {
                dialog.dismiss()
                lifecycleScope.launch {
                    // The phone captured at tap time is sent. The call runs on the IO dispatcher,
                    // and the reply is handled back on the main thread where lifecycleScope
                    // launched.
                    val result = withContext(Dispatchers.IO) { verifyResult(phone, captchaVerifyParam) }
                    UiUtils.showToast(result.msg)
                    // The send-code view's start() is called only when the server reports success.
                    if (result.isSuccess) binding.messageCount.start()
                }
            }
        }
    }

    private fun resetByPhone() {
        val phone = binding.account.text.toString()
        val code = binding.code.text.toString()
        val password = binding.password.text.toString()
        // Checks run in this order, and only the first failing one shows its toast. For example,
        // an empty code together with an empty password shows only the code tip. The confirmation
        // must match exactly, so "abc" and "abc " count as a mismatch.
        when {
            StringUtils.isEmpty(phone) -> UiUtils.showToastRes(R.string.user_reset_tips_phone)
            StringUtils.isEmpty(code) -> UiUtils.showToastRes(R.string.user_reset_tips_verify_code)
            StringUtils.isEmpty(password) -> UiUtils.showToastRes(R.string.user_login_tips_password)
            password != binding.confirmPassword.text.toString() -> UiUtils.showToastRes(R.string.user_reset_tips_password_error)
            else -> ApiClient.postAsync("api/user/phone/password/reset",
                ApiClient.toParams("phone", phone, "verifyCode", code, "password", password)) { onResetResult(it) }
        }
    }

    private fun resetByEmail() {
        val email = binding.account.text.toString()
        if (StringUtils.isEmpty(email)) {
            UiUtils.showToastRes(R.string.hint_email)
            return
        }
        // Only emptiness is checked here, so any non-empty text is sent as the address.
        ApiClient.postAsync("api/user/resetPsd", ApiClient.toParams("email", email)) { onResetResult(it) }
    }

    /** 成功后关闭找回密码页 */
    private fun onResetResult(result: ApiResult) {
        UiUtils.showToast(result.msg)
        // If the fragment is no longer attached when the reply arrives, activity is null and
        // nothing is finished.
        if (result.isSuccess) activity?.finish()
    }
}
