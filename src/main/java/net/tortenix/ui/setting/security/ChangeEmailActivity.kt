/*
 * Lets the user change the account e-mail. The field and submit button are registered with
 * FormValidator, and a click runs submitEmail. That method checks the format locally, shows a wait
 * dialog and posts the address to api/email/reset. The reply closes the dialog, shows the server
 * message and finishes the screen only on success.
 */
package net.tortenix.ui.setting.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityChangeEmailBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.FormValidator
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * 修改邮箱页面
 */
class ChangeEmailActivity : BaseActivity() {

    private lateinit var binding: ActivityChangeEmailBinding

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChangeEmailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeEmailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
    }

    private fun initView() {
        // 初始化验证

        FormValidator.with(this)
            .addInput(binding.editEmail)
            .setSubmitButton(binding.btnSubmit)
            .build()

        binding.btnSubmit.setOnClickListener {
            submitEmail()
        }
    }

    /**
     * 提交
     */
    private fun submitEmail() {
        // With null text the click does nothing, not even a toast.
        if (binding.editEmail.text != null) {
            // A badly formed address is stopped here with a toast and never sent.
            if (!StringUtils.isEmail(binding.editEmail.text.toString())) {
                UiUtils.showToastRes(R.string.msg_input_correct_email)
                return
            }
            UiUtils.createWaitDialog(getString(R.string.text_dialog_modify))

            ApiClient.postAsync(
                "api/email/reset",
                ApiClient.toParams("email", binding.editEmail.text.toString())
            ) { result ->
                WaitDialog.dismiss()
                // The server message is shown for failures as well as success; on failure the
                // screen stays open so the address can be corrected.
                UiUtils.showToast(result.msg)

                if (result.isSuccess) {
                    finish()
                }
            }
        }
    }
}
