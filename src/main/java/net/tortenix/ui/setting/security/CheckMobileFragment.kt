/*
 * Checks that the user controls their current phone number or email before moving on to the screen
 * for setting a new one. On creation the fragment reads "type" from its arguments, labels the form
 * for phone (1) or email (anything else), and asks the server for the current value to show in
 * oldPhone. Tapping the send-code control opens a verification dialog, and its token is posted to
 * the phone or email send endpoint, starting the countdown on success. Submitting posts the
 * entered code, and on success replaces the container with SetNewMobileFragment carrying the same
 * type.
 */
package net.tortenix.ui.setting.security

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.FragmentPhoneCheckBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class CheckMobileFragment : BaseFragment() {

    // 1 = phone, otherwise email
    private var type: Int = 0
    /**
     * Set in onCreateView, so any use before that throws; the companion handlers read it through
     * the fragment they are given.
     */
    private lateinit var mBinding: FragmentPhoneCheckBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPhoneCheckBinding.inflate(inflater, container, false)
        // Must run before initViews, which branches on type; with no arguments or no "type" key
        // getInt gives 0, which selects the email flow.
        arguments?.let {
            type = it.getInt("type")
        }
        initViews()
        return mBinding.root
    }
    
    // 发送短信验证码
    private fun sendCode() {
        // No code is requested here; the dialog must report success and return a token first.
        showVerifyDialog()
    }
    
    // 提交验证码
    private fun submitVerifyCode() {
        // oldPhone is filled only by loadPrivacy, so it stays empty if that request failed or has
        // not returned yet.
        val oldPhone = mBinding.oldPhone.text.toString()
        val verifyCode = mBinding.editVerificationCode.text?.toString().orEmpty()
        if (StringUtils.isEmpty(oldPhone)) {
            UiUtils.showToastRes(if (type == 1) R.string.msg_phone_empty else R.string.msg_email_empty)
            return
        }
        if (StringUtils.isEmpty(verifyCode)) {
            UiUtils.showToastRes(if (type == 1) R.string.msg_input_sms else R.string.msg_input_email_code)
            return
        }
        val verifyType = if (type == 1) "phone" else "email"
        ApiClient.postAsync("api/user/verify", ApiClient.toParams(
            "verifyType", verifyType,
            "verifyCode", verifyCode
        )) { result ->
                if (result.isSuccess) {
                    // The same type is passed on so the next screen continues the phone or email
                    // flow; addToBackStack lets Back return here.
                    val newMobileFragment = SetNewMobileFragment()
                    val bundle = Bundle()
                    bundle.putInt("type", type)
                    newMobileFragment.setArguments(bundle)
                    parentFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_container, newMobileFragment)
                        .commit()
                }
                // Shown for both success and failure.
                UiUtils.showToast(result.getMsg().toString())
            }
    }
    
    private fun loadPrivacy(type: String) {
        // The response field read has the same name as the requested type, e.g. "phone" reads
        // result.getString("phone").
        val t = type
        ApiClient.postAsync("api/user/privacy", ApiClient.toParams("type", type)) { result ->
            if (result.isSuccess) {
                mBinding.oldPhone.setText(result.getString(t))
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
    }
    
    private fun initViews() {
        if (this.type == 1) {
            // Both branches wire the code input to the submit button the same way and differ only
            // in the privacy key and labels.
            val builder = FormValidator.with(activity).addInput(mBinding.editVerificationCode)

            builder.setSubmitButton(mBinding.btnSubmit).build()

            loadPrivacy("phone")

            mBinding.txtTitle.text = getString(R.string.text_mobile_phone_tips)

            mBinding.editPhone.hint = getString(R.string.hint_mobile_phone)
            mBinding.txtPhone.text = getString(R.string.mobile_phone)
        } else {
            val builder = FormValidator.with(activity).addInput(mBinding.editVerificationCode)

            builder.setSubmitButton(mBinding.btnSubmit).build()

            loadPrivacy("email")

            mBinding.txtTitle.text = getString(R.string.text_mobile_email_tips)

            mBinding.editPhone.hint = getString(R.string.hint_reset_email)
            mBinding.txtPhone.text = getString(R.string.text_mobile_email)
        }

        // This screen only shows the existing contact value; the editable field is hidden.
        mBinding.oldPhone.visibility = View.VISIBLE
        mBinding.editPhone.visibility = View.GONE
        mBinding.btnSubmit.text = getString(R.string.btn_next_step)
        
        // 发送验证码按钮点击事件
        mBinding.messageCount.setOnClickListener { view -> onSendCodeClicked(this, view) }
        
        mBinding.btnSubmit.setOnClickListener { view -> onNextClicked(this, view) }
    }
    
    private fun showVerifyDialog() {
        activity?.let { ctx ->
            DialogUtils.showVerifyDialog(ctx) { dlg: Dialog, success: Boolean, token: String ->
                if (!success) {
                    // On failure the dialog stays open and no code is requested.
                    return@showVerifyDialog
                }
                dlg.dismiss()
                if (type == 1) {
                    sendOldPhoneCode(token)
                } else {
                    sendEmailCode(token)
                }
            }
        }
    }

    private fun sendEmailCode(param0: String) {
        // The email endpoint also receives the address shown in oldPhone, while the phone endpoint
        // gets only the token.
        ApiClient.postAsync("api/verify/email/send", ApiClient.toParams("captchaVerifyParam", param0,
                "email", mBinding.oldPhone.text.toString())) { result: ApiResult -> handleEmailSendResult(this, result) }
    }

    private fun sendOldPhoneCode(param0: String) {
        ApiClient.postAsync("api/verify/old-phone/send", ApiClient.toParams("captchaVerifyParam", param0)) { result: ApiResult -> handleOldPhoneSendResult(this, result) }
    }

    private companion object {
        /**
         * Takes the fragment explicitly so the click listeners set in initViews can reach its
         * private members.
         */
        private fun onNextClicked(binder: CheckMobileFragment, v: View) {
            binder.submitVerifyCode()
        }

        private fun onSendCodeClicked(binder: CheckMobileFragment, v: View) {
            binder.sendCode()
        }

        private fun handleEmailSendResult(binder: CheckMobileFragment, result: ApiResult) {
            UiUtils.showToast(result.getMsg())
            if (result.isSuccess) {
                // The countdown starts only after the server accepts the send request.
                binder.mBinding.messageCount.start()
            }
        }

        private fun handleOldPhoneSendResult(binder: CheckMobileFragment, result: ApiResult) {
            UiUtils.showToast(result.getMsg())
            if (result.isSuccess) {
                binder.mBinding.messageCount.start()
            }
        }
    }
}
